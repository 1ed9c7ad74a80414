/**
 * Per loaded map region its extra (underwater level) terrain file.
 */
public class ExtraMapDataStore {
	public static byte[][] extraMapData = new byte[0][];
}
