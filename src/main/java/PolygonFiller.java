/**
 * The clipped form of ColourFillOperation.fillCircle on the software 2D raster: a disc of radius
 * about x, y whose outer ring, thickness wide, is ringColour and whose inside is innerColour,
 * kept to the raster's clip bounds.
 */
public class PolygonFiller {
	public static void fillPolygonFallback(int thickness, int innerColour, int radius, boolean valid, int x, int ringColour, int y) {
		int minX = SharedBuffers.viewportX;
		int maxX = SharedBuffers.maxEntries;
		int minY = GameApplet.clipTop;
		int maxY = RuntimeHelper.threshold;
		int inner = radius - thickness;
		if (inner < 0) {
			inner = 0;
		}
		for (int dy = -radius; dy <= radius; dy++) {
			int row = y + dy;
			if (row < minY || row > maxY) {
				continue;
			}
			int outerHalf = (int) Math.sqrt((double) (radius * radius - dy * dy));
			int innerHalf = dy * dy <= inner * inner ? (int) Math.sqrt((double) (inner * inner - dy * dy)) : -1;
			if (innerHalf < 0) {
				fillClipped(ringColour, x - outerHalf, x + outerHalf, row, minX, maxX);
			} else {
				fillClipped(ringColour, x - outerHalf, x - innerHalf - 1, row, minX, maxX);
				fillClipped(innerColour, x - innerHalf, x + innerHalf, row, minX, maxX);
				fillClipped(ringColour, x + innerHalf + 1, x + outerHalf, row, minX, maxX);
			}
		}
	}

	// Fills row from start to end, both included, inside minX to maxX.
	public static void fillClipped(int colour, int start, int end, int row, int minX, int maxX) {
		if (start < minX) {
			start = minX;
		}
		if (end > maxX) {
			end = maxX;
		}
		ActorRenderer.fillRow(colour, end, RasterBuffer.rows[row], start, -1);
	}
}
