/**
 * Cache of the map-area fonts, emptied when the map changes.
 */
public class FontCache {
	public static BitReverser cache = new BitReverser(64);

	public static void clear(boolean all) {
		cache.removeAll(0);
	}
}
