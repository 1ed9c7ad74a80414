/**
 * Whether the focus-gained packet has been sent for the current focus. clear drops the interface
 * sprite, mask and font caches, whose entries belong to the toolkit being released.
 */
public class FocusState {
	public static boolean focusSent = true;

	public static void clear(byte guard) {
		CacheHandle.spriteCache.removeAll(0);
		CacheHandle.maskCache.removeAll(0);
		CacheHandle.fontCache.removeAll(0);
	}
}
