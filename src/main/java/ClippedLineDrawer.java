/**
 * The rectangle outline of LineDrawer, kept to the software 2D raster's clip bounds.
 */
public class ClippedLineDrawer {
	public static void drawClippedLine(int y1, int y2, int x1, int x2, int colour, byte guard) {
		int minX = SharedBuffers.viewportX;
		int maxX = SharedBuffers.maxEntries;
		int minY = GameApplet.clipTop;
		int maxY = RuntimeHelper.threshold;
		int left = DebugCommands.clamp(true, maxX, x1, minX);
		int right = DebugCommands.clamp(true, maxX, x2, minX);
		int top = DebugCommands.clamp(true, maxY, y1, minY);
		int bottom = DebugCommands.clamp(true, maxY, y2, minY);
		if (y1 >= minY && y1 <= maxY) {
			ActorRenderer.fillRow(colour, right, RasterBuffer.rows[y1], left, -1);
		}
		if (y2 >= minY && y2 <= maxY) {
			ActorRenderer.fillRow(colour, right, RasterBuffer.rows[y2], left, -1);
		}
		for (int y = top; y <= bottom; y++) {
			if (x1 >= minX && x1 <= maxX) {
				RasterBuffer.rows[y][x1] = colour;
			}
			if (x2 >= minX && x2 <= maxX) {
				RasterBuffer.rows[y][x2] = colour;
			}
		}
	}
}
