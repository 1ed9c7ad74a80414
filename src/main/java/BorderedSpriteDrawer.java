/**
 * Filled rectangles with a border on the software 2D raster, clipped to its clip bounds.
 */
public class BorderedSpriteDrawer {
	// The rectangle from (x1, y1) to (x2, y2), both corners included, is filled with fillColour,
	// then a border thickness pixels wide inside its edge takes outlineColour.
	public static void draw(int thickness, int y1, int outlineColour, int x1, int x2, int y2, int fillColour, byte guard) {
		if (x2 < x1) {
			int swap = x1;
			x1 = x2;
			x2 = swap;
		}
		if (y2 < y1) {
			int swap = y1;
			y1 = y2;
			y2 = swap;
		}
		for (int y = y1; y <= y2; y++) {
			boolean edgeRow = y < y1 + thickness || y > y2 - thickness;
			if (edgeRow) {
				FrameDrawer.drawFrame(x2, x1, outlineColour, false, y);
				continue;
			}
			int innerLeft = x1 + thickness;
			int innerRight = x2 - thickness;
			if (innerLeft > innerRight) {
				FrameDrawer.drawFrame(x2, x1, outlineColour, false, y);
				continue;
			}
			if (thickness > 0) {
				FrameDrawer.drawFrame(innerLeft - 1, x1, outlineColour, false, y);
				FrameDrawer.drawFrame(x2, innerRight + 1, outlineColour, false, y);
			}
			FrameDrawer.drawFrame(innerRight, innerLeft, fillColour, false, y);
		}
	}
}
