/**
 * Per loaded map region its extra (underwater level) loc file.
 */
public class ExtraObjectDataStore {
	public static byte[][] extraObjectData = new byte[0][];
}
