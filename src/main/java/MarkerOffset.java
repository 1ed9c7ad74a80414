/** Marker x offset, shifted with the region base. */
public class MarkerOffset {
	public static int offsetX;
}
