/**
 * Empties the cache of laid-out text (TextTables.textCache) before a map is built: with all, every
 * entry goes; otherwise only the entries that are no longer in use.
 */
public class TextCache {
	public static int resetCount;

	public static void resetTextCache(int guard, boolean all) {
		resetCount++;
		if (all) {
			TextTables.textCache.removeAll(0);
		} else {
			TextTables.textCache.clearAll((byte) 106);
		}
	}
}
