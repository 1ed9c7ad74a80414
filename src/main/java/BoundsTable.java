/**
 * Per occlusion region, the least fine x and the greatest fine y its tiles reach.
 */
public class BoundsTable {
	public static int[] minX = new int[512];
	public static int[] maxY = new int[512];

	static {
		java.util.Arrays.fill(minX, 1000000);
		java.util.Arrays.fill(maxY, -1000000);
	}
}
