/** Base of the zone the current zone-update packets address, in scene tiles (y). */
public class RegionOrigin {

	public static int regionY;
}
