/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class HandleLookup {
	public static int pendingHits;
}
