/**
 * Unclipped line draws on the software 2D raster (RasterBuffer.rows); callers check or clamp
 * against the clip bounds first.
 */
public class LineDrawer {
	// A horizontal line on row y from start to end, both included, whichever is larger.
	public static void drawLine(int start, int guard, int colour, int end, int y) {
		if (end < start) {
			int swap = start;
			start = end;
			end = swap;
		}
		ActorRenderer.fillRow(colour, end, RasterBuffer.rows[y], start, guard);
	}

	// The one-pixel outline of the rectangle from x1, y1 to x2, y2, all edges included.
	public static void drawLine(int x1, int colour, int y1, int y2, int x2, int guard) {
		ActorRenderer.fillRow(colour, x2, RasterBuffer.rows[y1], x1, guard);
		ActorRenderer.fillRow(colour, x2, RasterBuffer.rows[y2], x1, guard);
		for (int y = y1 + 1; y < y2; y++) {
			RasterBuffer.rows[y][x1] = colour;
			RasterBuffer.rows[y][x2] = colour;
		}
	}
}
