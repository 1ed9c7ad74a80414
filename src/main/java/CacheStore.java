public class CacheStore {
	/**
	 * The sprite archive (CursorImage.load / loadData).
	 */
	public static Archive primaryArchive;
	/**
	 * Calls WordpackLoader.pumpLoad has waited on its connection; over 2000 it tries the other
	 * port.
	 */
	public static int timeoutTicks;
}
