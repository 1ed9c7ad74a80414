/**
 * Fills a polygon given as x, y pairs through a toolkit, row by row (even-odd rule), blending by
 * the colour's alpha.
 */
public class PolygonMapper {
	public static void mapPolygon(CollisionMap toolkit, int[] points, int colour) {
		int count = points.length / 2;
		if (count < 3) {
			return;
		}
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			top = Math.min(top, points[i * 2 + 1]);
			bottom = Math.max(bottom, points[i * 2 + 1]);
		}
		int[] crossings = new int[count];
		for (int y = top; y < bottom; y++) {
			int found = 0;
			for (int i = 0; i < count; i++) {
				int x1 = points[i * 2];
				int y1 = points[i * 2 + 1];
				int x2 = points[(i + 1) % count * 2];
				int y2 = points[(i + 1) % count * 2 + 1];
				// Sample at the row's centre so a vertex row counts once.
				if (y1 <= y && y2 > y || y2 <= y && y1 > y) {
					crossings[found++] = x1 + (2 * (y - y1) + 1) * (x2 - x1) / (2 * (y2 - y1));
				}
			}
			java.util.Arrays.sort(crossings, 0, found);
			for (int i = 0; i + 1 < found; i += 2) {
				toolkit.drawTriangle(crossings[i], y, crossings[i + 1] - crossings[i], colour, 1);
			}
		}
	}
}
