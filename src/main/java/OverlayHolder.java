/** The minimap's overlay image of the current scene. */
public class OverlayHolder {

	public static Rasterizer2 overlayGrid;
}
