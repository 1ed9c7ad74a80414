/** Base x, in scene tiles, of the 8x8 zone the zone-update packets address. */
public class PlayerRegion {
	public static int regionX;
}
