/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class InitTracker {
	public static int initCount;
}
