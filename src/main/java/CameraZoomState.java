/** World-map view state: zoom, the visible world rectangle and where it lands on screen. */
public class CameraZoomState {
	public static float currentZoom;
	public static float targetZoom;
	public static float zoom;
	public static int zoomLevel;
	public static int screenLeft;
	public static int screenRight;
	public static int screenTop;
	public static int screenBottom;
	public static int worldMinX;
	public static int worldMaxX;
	public static int worldMinY;
	public static int worldMaxY;
	public static int originX;
	public static int originY;
	public static int width;
	public static int height;
	public static Archive archive;
	public static LinkedList secondaryCache = new LinkedList();
	/** The world-map area on show (MapArea: the definition NodeIterator decodes, with its sections). */
	public static MapArea currentArea;
	/** The current area's static elements: packed position plane << 28 | x << 14 | y to element id. */
	public static FlusherB staticElements;
	/** The world map's per-frame colour jitter: brightness in -8..8 and hue in -16..16, each a random walk. */
	public static int brightnessJitter;
	public static int hueJitter;
	/** Half the zoom, the tile size TileFlagsFactory.create makes the tile flag grid for. */
	public static int halfZoom;
	/** The bounds that EmptyInputStream clamps ScrollState.offset and LevelState.activeLevel to. */
	public static int maxOffset;
	public static int maxLevel;
}
