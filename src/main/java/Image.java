/**
 * Fills a polygon (interleaved x, y screen points) in one colour (alpha in the top byte) inside a
 * component's clip mask: per mask row r (screen row originY + r) only the columns from
 * originX + rowStarts[r] for rowLengths[r] pixels are painted. Rows are filled between the
 * crossings of the edges with the row's centre line, taken in pairs.
 */
public class Image {
	public static void fillPolygon(CollisionMap map, int[] points, int colour, int[] rowStarts, int[] rowLengths, int originX, int originY) {
		int count = points.length / 2;
		if (count < 3)
			return;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			minY = Math.min(minY, points[2 * i + 1]);
			maxY = Math.max(maxY, points[2 * i + 1]);
		}
		if (minY < originY)
			minY = originY;
		if (maxY > originY + rowStarts.length - 1)
			maxY = originY + rowStarts.length - 1;
		int[] crossings = new int[count];
		for (int y = minY; y <= maxY; y++) {
			int found = 0;
			for (int i = 0; i < count; i++) {
				int x1 = points[2 * i];
				int y1 = points[2 * i + 1];
				int x2 = points[(2 * i + 2) % points.length];
				int y2 = points[(2 * i + 3) % points.length];
				// Half-open in y, so a vertex shared by two edges is counted once.
				if ((y1 <= y && y < y2) || (y2 <= y && y < y1)) {
					crossings[found++] = x1 + (int) ((long) (y - y1) * (x2 - x1) / (y2 - y1));
				}
			}
			java.util.Arrays.sort(crossings, 0, found);
			int row = y - originY;
			int clipStart = originX + rowStarts[row];
			int clipEnd = clipStart + rowLengths[row];
			for (int i = 0; i + 1 < found; i += 2) {
				int start = Math.max(crossings[i], clipStart);
				int end = Math.min(crossings[i + 1], clipEnd);
				if (end > start)
					map.drawPolygon(start, y, end - start, 1, colour, 1);
			}
		}
	}
}
