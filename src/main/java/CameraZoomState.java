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
}
