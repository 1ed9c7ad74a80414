/** Marker height offset. */
public class MarkerOffsets {
	public static int markerZ;
}
