/**
 * The last point projected to the screen: point[0] is x and point[1] is y, or -1 when off screen.
 */
public class ScreenProjection {
	public static int[] point = new int[2];
}
