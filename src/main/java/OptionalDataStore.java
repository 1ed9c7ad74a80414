/**
 * Per loaded map region its optional keyed file, null when the region has none.
 */
public class OptionalDataStore {
	public static byte[][] optionalData;
}
