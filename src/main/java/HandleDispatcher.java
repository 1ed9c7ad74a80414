/**
 * After an interface is opened into (or moved under) a container component (CommandQueue, packet
 * 113): the container shows the new content from its top-left, so a reset puts its scroll back to
 * 0, and it is redrawn. Inferred from the two call sites (flag = not blocking / true).
 */
public class HandleDispatcher {
	public static int dispatchCount;

	public static void dispatch(boolean resetScroll, CacheHandle container, byte guard) {
		dispatchCount++;
		if (resetScroll) {
			container.scrollX = 0;
			container.scrollY = 0;
		}
		WidgetRedraw.markDirty(container, (byte) 77);
	}
}
