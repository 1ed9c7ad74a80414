/** The route finder's waypoint x coordinates, end first (SceneGround.stepY holds the y). */
public class RouteBuffers {
	public static int[] stepX = new int[4096];
}
