/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class StateCounters {
	public static int pendingStateA;
}
