/**
 * Sloped lines on the software 2D raster between two end points the caller has already clipped.
 */
public class SlopedLineDrawer {
	// From (x0, y0) to (x1, y1), one pixel per step along the longer axis.
	public static void drawLine(int guard, int colour, int x1, int y1, int y0, int x0) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		if (steps == 0) {
			plot(x0, y0, colour);
			return;
		}
		for (int i = 0; i <= steps; i++) {
			plot(x0 + dx * i / steps, y0 + dy * i / steps, colour);
		}
	}

	public static void plot(int x, int y, int colour) {
		if (x >= SharedBuffers.viewportX && x <= SharedBuffers.maxEntries && y >= GameApplet.clipTop
				&& y <= RuntimeHelper.threshold) {
			RasterBuffer.rows[y][x] = colour;
		}
	}
}
