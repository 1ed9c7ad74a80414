/**
 * Cache of built models by id.
 */
public class ModelStore {
	public static BitReverser bitReverser = new BitReverser(64);

	// Drops the models nothing else holds.
	public static void clear(int guard) {
		bitReverser.clearAll((byte) 106);
	}

	// Empties the cache.
	public static void clearCaches(int guard) {
		bitReverser.removeAll(0);
	}
}
