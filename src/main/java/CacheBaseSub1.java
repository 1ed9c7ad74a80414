public class CacheBaseSub1 {
	/**
	 * The request WordpackLoader.pumpLoad sends once its connection is open.
	 */
	public static Stream outBuffer;
}
