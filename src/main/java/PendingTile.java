/** The tile the camera focus stood on at the last check, or -1. */
public class PendingTile {

	public static int tileX = -1;
}
