/**
 * The overlay shape masks for tiles drawn size pixels wide: one mask per shape << 2 | rotation,
 * size * size bytes (x + y * size, y growing northwards), 1 where the overlay covers the pixel.
 *
 * A shape is a polygon over the tile through its corners and edge midpoints, numbered 0 south-west,
 * 1 south middle, 2 south-east, 3 east middle, 4 north-east, 5 north middle, 6 north-west, 7 west
 * middle; each rotation turns it a quarter anticlockwise (two points on).
 */
public class TileFlagsFactory {
	/** Point coordinates in half tiles: x then y for points 0..7. */
	public static final int[] POINTS = { 0, 0, 1, 0, 2, 0, 2, 1, 2, 2, 1, 2, 0, 2, 0, 1 };
	/** The shapes: full, half (diagonal), corner, half (side), three quarters, wedge, strip, small corner removed. */
	public static final int[][] SHAPES = { { 0, 2, 4, 6 }, { 0, 2, 6 }, { 0, 1, 7 }, { 0, 2, 3, 7 }, { 0, 2, 3, 5, 6 },
			{ 0, 1, 4, 7 }, { 0, 1, 5, 6 }, { 0, 2, 4, 5, 7 } };
	public static int createCount;

	public static byte[][] create(int size, int guard) {
		createCount++;
		byte[][] masks = new byte[SHAPES.length << 2][];
		for (int shape = 0; shape < SHAPES.length; shape++) {
			for (int rotation = 0; rotation < 4; rotation++) {
				int[] points = SHAPES[shape];
				int[] xs = new int[points.length];
				int[] ys = new int[points.length];
				for (int i = 0; i < points.length; i++) {
					int point = points[i] + rotation * 2 & 0x7;
					xs[i] = POINTS[point * 2];
					ys[i] = POINTS[point * 2 + 1];
				}
				byte[] mask = new byte[size * size];
				for (int y = 0; y < size; y++) {
					for (int x = 0; x < size; x++) {
						// The pixel centre in half tiles is (2x + 1) / size by (2y + 1) / size; scaled by size.
						if (inside(xs, ys, 2 * x + 1, 2 * y + 1, size))
							mask[x + y * size] = 1;
					}
				}
				masks[shape << 2 | rotation] = mask;
			}
		}
		return masks;
	}

	/** Whether the point (px / size, py / size) in half tiles lies inside the convex polygon xs, ys (counter-clockwise). */
	public static boolean inside(int[] xs, int[] ys, int px, int py, int size) {
		for (int i = 0; i < xs.length; i++) {
			int j = (i + 1) % xs.length;
			int ex = (xs[j] - xs[i]) * size;
			int ey = (ys[j] - ys[i]) * size;
			int dx = px - xs[i] * size;
			int dy = py - ys[i] * size;
			if (ex * dy - ey * dx < 0)
				return false;
		}
		return true;
	}
}
