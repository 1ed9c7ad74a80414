/**
 * A built scenery model with the shadow layer made beside it, cached together. Also holds the
 * muted flag of each ignore-list slot, the metrics of the third standard font (the context-menu
 * font) and the sizing of the per-region occlusion bounds
 * that SceneCommandQueue.floodFillRegion fills.
 */
public class ModelCacheEntry {
	public Model model;
	public LayerState attachment;
	public static boolean[] ignoreFlags = new boolean[100];
	public static EntryPool thirdSource;
	public static int heightBase;
	/** How many occlusion regions the bound tables hold. */
	public static int regionCount;

	/** Makes room for count occlusion regions, each with empty bounds. */
	public static void configure(int guard, int count) {
		regionCount = count;
		HeightTable.maxHeight = new int[count];
		BoundsTable.minX = new int[count];
		BoundsTable.maxY = new int[count];
		MaxXTable.maxX = new int[count];
		MinYTable.minY = new int[count];
		java.util.Arrays.fill(HeightTable.maxHeight, -1000000);
		java.util.Arrays.fill(BoundsTable.minX, 1000000);
		java.util.Arrays.fill(BoundsTable.maxY, -1000000);
		java.util.Arrays.fill(MaxXTable.maxX, -1000000);
		java.util.Arrays.fill(MinYTable.minY, 1000000);
	}
}
