/**
 * Queues one kind of component script (page 0 or 1, see ComponentEvents) for every component of
 * an interface, once the interface is loaded.
 */
public class InterfaceOutputStream {
	public static void dispatchEvents(int page, int guard, int interfaceId) {
		if (ImageSource.ensureLoaded(interfaceId, (byte) 11)) {
			ComponentEvents.dispatchComponentEvents(-126, page, ImageSource.cacheHandles[interfaceId]);
		}
	}
}
