/**
 * Vertical lines on the software 2D raster, clipped to its clip bounds.
 */
public class VerticalLineDrawer {
	// Column x from y0 to y1, both included; alpha 255 is opaque, lower values blend.
	public static void draw(int y0, int x, int alpha, int y1, int colour) {
		if (x < SharedBuffers.viewportX || x > SharedBuffers.maxEntries) {
			return;
		}
		if (y1 < y0) {
			int swap = y0;
			y0 = y1;
			y1 = swap;
		}
		if (y0 < GameApplet.clipTop) {
			y0 = GameApplet.clipTop;
		}
		if (y1 > RuntimeHelper.threshold) {
			y1 = RuntimeHelper.threshold;
		}
		for (int y = y0; y <= y1; y++) {
			int[] row = RasterBuffer.rows[y];
			row[x] = alpha >= 255 ? colour : blend(row[x], colour, alpha);
		}
	}

	public static int blend(int under, int colour, int alpha) {
		int inverse = 255 - alpha;
		int red = ((colour >> 16 & 0xff) * alpha + (under >> 16 & 0xff) * inverse) / 255;
		int green = ((colour >> 8 & 0xff) * alpha + (under >> 8 & 0xff) * inverse) / 255;
		int blue = ((colour & 0xff) * alpha + (under & 0xff) * inverse) / 255;
		return red << 16 | green << 8 | blue;
	}
}
