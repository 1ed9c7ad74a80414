/**
 * The route finder's cost to reach each square of the 128 by 128 search grid.
 */
public class PathDistances {
	public static int[][] distances = new int[128][128];
}
