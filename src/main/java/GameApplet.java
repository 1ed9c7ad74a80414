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
	 * focus point: the tile grid, and with extraLayers the one-level underwater grid beside it.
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
		detailedScene = detailed;
	}
}
