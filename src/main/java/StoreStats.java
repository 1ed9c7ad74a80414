/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class StoreStats {
	public static int storeCount;
}
