/**
 * Filled ellipses on the software 2D raster, clipped to its clip bounds.
 */
public class RectangleDrawer {
	// The ellipse centred on (centerX, centerY) with radii radiusX and radiusY.
	public static void drawRectangle(int centerX, int colour, int centerY, int radiusX, int guard, int radiusY) {
		fillEllipse(centerX, centerY, radiusX, radiusY, colour);
	}

	public static void fillEllipse(int centerX, int centerY, int radiusX, int radiusY, int colour) {
		if (radiusX < 0 || radiusY < 0) {
			return;
		}
		int top = Math.max(centerY - radiusY, GameApplet.clipTop);
		int bottom = Math.min(centerY + radiusY, RuntimeHelper.threshold);
		for (int y = top; y <= bottom; y++) {
			int halfWidth = halfWidth(y - centerY, radiusX, radiusY);
			FrameDrawer.drawFrame(centerX + halfWidth, centerX - halfWidth, colour, false, y);
		}
	}

	// Half the width of the ellipse's row dy away from its centre row.
	public static int halfWidth(int dy, int radiusX, int radiusY) {
		if (radiusY == 0) {
			return radiusX;
		}
		double fraction = 1.0D - (double) dy * dy / ((double) radiusY * radiusY);
		return fraction <= 0.0D ? 0 : (int) (radiusX * Math.sqrt(fraction));
	}
}
