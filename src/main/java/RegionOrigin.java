/** Base of the zone the current zone-update packets address, in scene tiles (y). */
public class RegionOrigin {
	/** The first tile row (z) of the area drawn around the focus tile, clamped to 0. */
	public static int tileZ;

	public static int regionY;
}
