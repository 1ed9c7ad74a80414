/**
 * Makes the per-tile arrays a map build fills for the given number of levels (the surface pass
 * builds 4, the underwater pass 1): the decoded map (underlays, overlays, shapes, rotations), the
 * scene builder's shadow, blend-mask, light and underlay-blending arrays, and clears the heights
 * and landscape flags the decoders write. EffectFilter.clearCaches4 drops the builder's ones again.
 */
public class LevelPreparer {
	public static int prepareCount;

	public static void prepareLevels(int levels, boolean underwater, int guard) {
		prepareCount++;
		int width = MapWidth.sceneWidth;
		int height = MapHeight.sceneHeight;
		ByteLayers.layers = new byte[levels][width][height];
		OverlayLayers.layers = new byte[levels][width][height];
		TileStore.tiles = new byte[levels][width][height];
		LayerStore.layers = new byte[levels][width][height];
		FlagLayers.flags = new byte[levels][width + 1][height + 1];
		LayerOperation.layers = new byte[levels][width][height];
		TileGrid.cells = new int[width + 1][height + 1];
		LookupTable.offsets = new int[height];
		IntTable.table = new int[height];
		QueueBuffer.entries = new int[height];
		MaskOperation.mask = new int[height];
		PlayerEffect.slots = new int[height];
		if (TerrainData.heights == null || TerrainData.heights.length < levels || TerrainData.heights[0].length != width + 1
				|| TerrainData.heights[0][0].length != height + 1) {
			TerrainData.heights = new int[underwater ? levels : 4][width + 1][height + 1];
		} else {
			for (int level = 0; level < levels; level++) {
				for (int x = 0; x <= width; x++) {
					java.util.Arrays.fill(TerrainData.heights[level][x], 0);
				}
			}
		}
		if (!underwater) {
			if (TileData.tileFlags == null || TileData.tileFlags[0].length != width || TileData.tileFlags[0][0].length != height) {
				TileData.tileFlags = new byte[4][width][height];
			} else {
				for (int level = 0; level < 4; level++) {
					for (int x = 0; x < width; x++) {
						java.util.Arrays.fill(TileData.tileFlags[level][x], (byte) 0);
					}
				}
			}
			TileFlags.flags = null;
			LightingUpdater.environment = null;
		}
	}
}
