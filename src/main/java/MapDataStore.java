/**
 * Per loaded map region its terrain file, null until fetched (one slot per region id).
 */
public class MapDataStore {
	public static byte[][] mapData = new byte[0][];
}
