/**
 * The top row of the 2-D drawing clip (RuntimeHelper.threshold is the bottom row) and the
 * anti-aliasing option.
 */
public class GameApplet {
	public static int clipTop;
	public static int antialiasMode;
	public static int preference;
	public static int hoverTransparency;

	/** Whether the scene was set up for the toolkit's detailed drawing (detail level above 0). */
	public static boolean detailedScene;

	/**
	 * Sets up an empty scene of levels levels, width by height tiles, drawn drawDistance tiles around the
	 * focus point: the tile grid, its occluder flags, its tile colours and the slots of each level's terrain (filled as
	 * the map builds it),
	 * and with extraLayers the one-level underwater grid and terrain beside them.
	 */
	public static void initScene(int levels, int width, int height, int drawDistance, boolean extraLayers, boolean detailed) {
		PlaneInfo.planeCount = levels;
		MapWidth.sceneWidth = width;
		MapHeight.sceneHeight = height;
		DrawDistance.radius = drawDistance;
		Visibility.tileVisible = new boolean[drawDistance * 2 + 2][drawDistance * 2 + 2];
		Renderable.cornerVisible = new boolean[drawDistance * 2 + 1][drawDistance * 2 + 1];
		DefaultServer.tiles = new TileEntry[levels][width][height];
		TileClipData.tileEntries = extraLayers ? new TileEntry[1][width][height] : null;
		// the surface's terrain, under the names the map builder, the tile drawer and its layer
		// test read it by
		ImageSource.paletteTables = LayerSet.currentLayers = LoadedRegion.heightLayers = HeightLayer.baseLayers = new PaletteTable[levels];
		TileFlagData.tileFlags = new byte[levels][width + 1][height + 1];
		ColourTable.entries = new int[width][height];
		UnderwaterMode.underwaterTerrain = extraLayers ? new PaletteTable[1] : null;
		detailedScene = detailed;
	}
}
