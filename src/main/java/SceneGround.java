/** The route finder's waypoint y coordinates, end first (RouteBuffers.stepX holds the x). */
public class SceneGround {
	public static int[] stepY = new int[4096];
}
