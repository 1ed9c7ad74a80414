/**
 * Grows the circle span scratch (CircleSpans.offsets) to hold a disc of the given radius.
 */
public class CircleTables {
	public static void ensureCapacity(int radius, int guard) {
		if (CircleSpans.offsets.length <= radius) {
			CircleSpans.offsets = new int[radius + 1];
		}
	}
}
