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

	// The one-pixel outline of the rectangle from left to right and top to bottom, all edges
	// included, in the order Camera2.drawSprite passes them.
	public static void drawLine(int right, int colour, int bottom, int left, int top, int guard) {
		ActorRenderer.fillRow(colour, right, RasterBuffer.rows[top], left, guard);
		ActorRenderer.fillRow(colour, right, RasterBuffer.rows[bottom], left, guard);
		for (int y = top + 1; y < bottom; y++) {
			RasterBuffer.rows[y][left] = colour;
			RasterBuffer.rows[y][right] = colour;
		}
	}
}
