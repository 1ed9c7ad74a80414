/**
 * The y of the square the route finder reached.
 */
public class PathResultY {
	public static int endY;
}
