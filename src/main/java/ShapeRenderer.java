/**
 * Filled ellipses with an outline ring on the software 2D raster, clipped to its clip bounds.
 */
public class ShapeRenderer {
	// The ellipse centred on (centerX, centerY) with radii radiusX and radiusY is filled with
	// fillColour, then a ring thickness pixels wide inside its edge takes outlineColour.
	public static void drawBorderedRectangle(boolean guard, int thickness, int fillColour, int centerY, int radiusY,
			int centerX, int outlineColour, int radiusX) {
		if (radiusX < 0 || radiusY < 0) {
			return;
		}
		int innerX = radiusX - thickness;
		int innerY = radiusY - thickness;
		int top = Math.max(centerY - radiusY, GameApplet.clipTop);
		int bottom = Math.min(centerY + radiusY, RuntimeHelper.threshold);
		for (int y = top; y <= bottom; y++) {
			int dy = y - centerY;
			int outer = RectangleDrawer.halfWidth(dy, radiusX, radiusY);
			if (innerX < 0 || innerY < 0 || dy < -innerY || dy > innerY) {
				FrameDrawer.drawFrame(centerX + outer, centerX - outer, outlineColour, false, y);
				continue;
			}
			int inner = RectangleDrawer.halfWidth(dy, innerX, innerY);
			if (outer > inner) {
				FrameDrawer.drawFrame(centerX - inner - 1, centerX - outer, outlineColour, false, y);
				FrameDrawer.drawFrame(centerX + outer, centerX + inner + 1, outlineColour, false, y);
			}
			FrameDrawer.drawFrame(centerX + inner, centerX - inner, fillColour, false, y);
		}
	}
}
