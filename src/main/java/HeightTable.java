/**
 * Per occlusion region filled by SceneCommandQueue.floodFillRegion, the greatest ground height
 * reached (-1000000 while the region is empty).
 */
public class HeightTable {
	public static int[] maxHeight = new int[512];

	static {
		java.util.Arrays.fill(maxHeight, -1000000);
	}
}
