/** Marker x, and the counter that keeps the marker offsets shifting with the region. */
public class MarkerState {
	public static int markerX;
	public static int offsetCounter;
	/** Screen y of the click cross (PathState.pathBaseX holds its x). */
	public static int seed;

	/** Masks a value into a small index range (ring buffers, rotations). */
	public static int encodeIndex(int value, int mask) {
		return value & mask;
	}
}
