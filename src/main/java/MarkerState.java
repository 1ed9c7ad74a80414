/** Marker x, and the counter that keeps the marker offsets shifting with the region. */
public class MarkerState {
	public static int markerX;
	public static int offsetCounter;
	/** Screen y of the click cross (PathState.pathBaseX holds its x). */
	public static int seed;
	/** Count of one kind of menu action handled by ImageProducerBuffer.handleAction. */
	public static int spanCount;

	/** Masks a value into a small index range (ring buffers, rotations). */
	public static int encodeIndex(int value, int mask) {
		return value & mask;
	}
}
