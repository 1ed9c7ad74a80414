/**
 * The rectangle outline of LineDrawer, kept to the software 2D raster's clip bounds.
 */
public class ClippedLineDrawer {
	/**
	 * Draws the outline of the inclusive box left..right by top..bottom, clipped to the raster's
	 * clip bounds; the spans of the edges are first limited to the clip range.
	 */
	public static void drawClippedLine(int bottom, int left, int right, int top, int colour, byte guard) {
		int minX = SharedBuffers.viewportX;
		int maxX = SharedBuffers.maxEntries;
		int minY = GameApplet.clipTop;
		int maxY = RuntimeHelper.threshold;
		int clippedLeft = DebugCommands.clamp(true, maxX, left, minX);
		int clippedRight = DebugCommands.clamp(true, maxX, right, minX);
		int clippedTop = DebugCommands.clamp(true, maxY, top, minY);
		int clippedBottom = DebugCommands.clamp(true, maxY, bottom, minY);
		// An edge whose row lies outside the clip is skipped, not moved inward: top -5 with clip
		// top 0 draws no top edge.
		if (top >= minY && top <= maxY) {
			ActorRenderer.fillRow(colour, clippedRight, RasterBuffer.rows[top], clippedLeft, -1);
		}
		if (bottom >= minY && bottom <= maxY) {
			ActorRenderer.fillRow(colour, clippedRight, RasterBuffer.rows[bottom], clippedLeft, -1);
		}
		// The side columns run only over the clamped rows, so the rows indexed stay inside the
		// clip; the corner pixels are painted again here.
		for (int y = clippedTop; y <= clippedBottom; y++) {
			if (left >= minX && left <= maxX) {
				RasterBuffer.rows[y][left] = colour;
			}
			if (right >= minX && right <= maxX) {
				RasterBuffer.rows[y][right] = colour;
			}
		}
	}
}
