/**
 * Cache of loaded glyph sets.
 */
public class GlyphLoader {
	public static BitReverser cache = new BitReverser(64);

	public static void clearCache(int guard) {
		cache.removeAll(0);
	}
}
