/**
 * Cache of built sprites by id.
 */
public class SpriteStore {
	public static BitReverser cache = new BitReverser(64);
	/** The same object as cache. */
	public static BitReverser bitReverser = cache;

	// Empties the cache, so every sprite is built again on its next use.
	public static void clearCache(byte guard) {
		cache.removeAll(0);
	}
}
