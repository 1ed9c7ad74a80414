/**
 * Switches the scene between its surface and its underwater layer: the tiles (DefaultServer.tiles
 * and TileClipData.tileEntries), the corner heights (TerrainData.heights) and the terrain
 * (ImageSource.paletteTables) the map builder and the tile drawer work on. The underwater arrays
 * are made with the scene when it has an underwater layer.
 */
public class UnderwaterMode {
	public static boolean underwater;
	public static TileEntry[][][] surfaceTiles;
	public static int[][][] surfaceHeights;
	public static PaletteTable[] surfaceTerrain;
	public static int[][][] underwaterHeights;
	public static PaletteTable[] underwaterTerrain;

	public static void setUnderwater(boolean on) {
		if (on == underwater)
			return;
		underwater = on;
		if (on) {
			surfaceTiles = DefaultServer.tiles;
			surfaceHeights = TerrainData.heights;
			surfaceTerrain = ImageSource.paletteTables;
			DefaultServer.tiles = TileClipData.tileEntries;
			TerrainData.heights = underwaterHeights;
			ImageSource.paletteTables = LayerSet.currentLayers = underwaterTerrain;
		} else {
			TileClipData.tileEntries = DefaultServer.tiles;
			underwaterHeights = TerrainData.heights;
			underwaterTerrain = ImageSource.paletteTables;
			DefaultServer.tiles = surfaceTiles;
			TerrainData.heights = surfaceHeights;
			ImageSource.paletteTables = LayerSet.currentLayers = surfaceTerrain;
		}
	}
}
