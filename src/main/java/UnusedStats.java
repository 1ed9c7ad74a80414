/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class UnusedStats {
	public static int unusedCount;
}
