/** Decoded sound-effect data by id. */
public class EffectStore {
	public static BitReverser cache = new BitReverser(64);

	public static void clearCache(byte guard) {
		cache.removeAll(0);
	}
}
