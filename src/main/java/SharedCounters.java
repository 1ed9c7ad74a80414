/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class SharedCounters {
	public static int sharedCounter;
}
