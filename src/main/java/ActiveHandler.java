/** The menu action being handled: ImageProducerBuffer.handleAction ignores a second request for the entry already in progress (activeNode). */
public class ActiveHandler {
	public ActionEntry activeNode;

	/** Per tick while a component is pressed (ColorTween): it is redrawn, as its look follows the press. */
	public static void handleActive(int guard) {
		WidgetRedraw.markDirty(InterfaceState.activeWidget, (byte) -46);
	}
}
