/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class ConnectionStats {
	public static int connectCount;
}
