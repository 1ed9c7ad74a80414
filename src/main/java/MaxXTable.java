/**
 * Per occlusion region, the greatest fine x its tiles reach.
 */
public class MaxXTable {
	public static int[] maxX = new int[512];

	static {
		java.util.Arrays.fill(maxX, -1000000);
	}
}
