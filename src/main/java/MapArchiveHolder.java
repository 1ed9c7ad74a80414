/**
 * The archive of the map files (terrain "m", locs "l" per region).
 */
public class MapArchiveHolder {
	public static Archive mapArchive;
}
