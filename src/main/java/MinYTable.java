/**
 * Per occlusion region, the least fine y its tiles reach.
 */
public class MinYTable {
	public static int[] minY = new int[512];

	static {
		java.util.Arrays.fill(minY, 1000000);
	}
}
