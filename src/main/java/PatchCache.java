/** The loaded music instrument patches by id. */
public class PatchCache {
	public static BitReverser cache = new BitReverser(64);

	public static void clearPatchCache(boolean guard) {
		cache.removeAll(0);
	}
}
