/**
 * Points the software 2D raster (RasterBuffer.rows) at a caller's pixel rows.
 */
public class RasterTarget {
	public static void setPixels(int guard, int[][] pixels) {
		RasterBuffer.rows = pixels;
	}
}
