/** The local player, and the ring of recently updated skill ids. */
public class LocalPlayerHolder {
	public static PlayerEntity localPlayer;
	public static int[] recentSlots = new int[32];

	/** The container of a moved sub-interface (packet 113), as HandleDispatcher.dispatch. */
	public static void refreshHandle(boolean resetScroll, CacheHandle container, byte guard) {
		HandleDispatcher.dispatch(resetScroll, container, guard);
	}
}
