/**
 * The fourth stage-sized cache: LoadingScreen.resetState makes it 64 entries (lobby) and the
 * game-load stage (BlurOperation, as TextureSettings.configure) 256, beside the other caches
 * those two calls resize.
 */
public class EntitySlots {
	public static BitReverser cache = new BitReverser(64);
	public static int resetCount;

	/** Replaces the cache with an empty one of size entries. */
	public static void resetSlots(int guard, int size) {
		resetCount++;
		cache = new BitReverser(size);
	}
}
