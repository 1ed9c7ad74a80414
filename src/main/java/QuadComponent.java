/**
 * The four-corner element of the vector-drawing texture operation (EffectFilter): a filled
 * quadrilateral whose corners are 12-bit fractions of the texture size.
 */
public class QuadComponent extends ComponentLookup {
	/**
	 * Corners go in order around the quad: each edge joins corner i to corner (i + 1) & 3, so the
	 * last edge closes back to the first corner.
	 */
	public int[] pointsX = new int[4];
	public int[] pointsY = new int[4];

	public QuadComponent(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int colour, int alpha) {
		super(colour, -1, alpha);
		pointsX[0] = x1;
		pointsY[0] = y1;
		pointsX[1] = x2;
		pointsY[1] = y2;
		pointsX[2] = x3;
		pointsY[2] = y3;
		pointsX[3] = x4;
		pointsY[3] = y4;
	}

	/**
	 * Draws the fill alone in fillColor; drawQuad draws this fill and then the outline.
	 */
	@Override
	public void applyTransform(int width, int guard, int height) {
		fill(width, height, fillColor);
	}

	@Override
	public void updateState(int width, byte guard, int height) {
		for (int i = 0; i < 4; i++) {
			// & 3 wraps corner 3 back to corner 0.
			int j = (i + 1) & 3;
			RectangleComponent.drawClippedLine(pointsX[j] * width >> 12, outlineColor, pointsY[j] * height >> 12, false,
					pointsY[i] * height >> 12, pointsX[i] * width >> 12);
		}
	}

	@Override
	public void drawQuad(int guard, int width, int height) {
		fill(width, height, fillColor);
		// The outline goes after the fill, so the edges stay on top of it.
		updateState(width, (byte) 12, height);
	}

	// Scan conversion: each row is filled between the leftmost and rightmost edge crossings.
	public void fill(int width, int height, int colour) {
		int[] xs = new int[4];
		int[] ys = new int[4];
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int i = 0; i < 4; i++) {
			// For example, 2048 on a 256-wide texture gives 2048 * 256 >> 12 = 128, the middle
			// column.
			xs[i] = pointsX[i] * width >> 12;
			ys[i] = pointsY[i] * height >> 12;
			top = Math.min(top, ys[i]);
			bottom = Math.max(bottom, ys[i]);
		}
		// Only rows inside GameApplet.clipTop to RuntimeHelper.threshold are scanned.
		top = Math.max(top, GameApplet.clipTop);
		bottom = Math.min(bottom, RuntimeHelper.threshold);
		for (int y = top; y <= bottom; y++) {
			int left = Integer.MAX_VALUE;
			int right = Integer.MIN_VALUE;
			for (int i = 0; i < 4; i++) {
				int j = (i + 1) & 3;
				int ya = ys[i];
				int yb = ys[j];
				// Both end rows count, so a corner's row meets both of its edges.
				if (y < Math.min(ya, yb) || y > Math.max(ya, yb)) {
					continue;
				}
				// A horizontal edge has no single crossing, so both its ends widen the span
				// instead.
				int x = ya == yb ? xs[i] : xs[i] + (xs[j] - xs[i]) * (y - ya) / (yb - ya);
				left = Math.min(left, ya == yb ? Math.min(xs[i], xs[j]) : x);
				right = Math.max(right, ya == yb ? Math.max(xs[i], xs[j]) : x);
			}
			if (left <= right) {
				FrameDrawer.drawFrame(right, left, colour, false, y);
			}
		}
	}
}
