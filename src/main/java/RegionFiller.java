/** Fills a rectangle of the software raster already known to lie inside the 2D clip. */
public class RegionFiller {
	/** Rows y0 to y1 and columns x0 to x1, both inclusive, in colour. */
	public static void fillRegionDirect(int x0, int y0, int colour, int x1, boolean guard, int y1) {
		for (int y = y0; y <= y1; y++) {
			ActorRenderer.fillRow(colour, x1, RasterBuffer.rows[y], x0, -1);
		}
	}
}
