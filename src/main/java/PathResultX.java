/**
 * The x of the square the route finder reached.
 */
public class PathResultX {
	public static int endX;
}
