/**
 * Filled rectangles on the software 2D raster, and the "Drop" option text of item definitions.
 */
public class RasterDrawer {
	public static ClanChatStrings strings = new ClanChatStrings("Drop", "Drop", "Drop", "Drop");

	// Fills the rectangle halfWidth and halfHeight either side of centerX, centerY; the caller has
	// checked it lies inside the clip bounds (RegionFiller.fillRegionDirect does the filling).
	public static void drawRectangle(int centerY, int halfWidth, boolean valid, int color, int centerX, int halfHeight) {
		RegionFiller.fillRegionDirect(centerX - halfWidth, centerY - halfHeight, color, centerX + halfWidth, valid, centerY + halfHeight);
	}
}
