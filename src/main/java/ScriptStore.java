/**
 * Decoded client scripts by id.
 */
public class ScriptStore {
	public static BitReverser cache = new BitReverser(128);

	public static void clearCache(byte guard) {
		cache.removeAll(0);
	}
}
