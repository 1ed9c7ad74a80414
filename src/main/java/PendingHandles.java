/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class PendingHandles {
	public static int spareCounterA;
}
