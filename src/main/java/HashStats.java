/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class HashStats {
	public static int hashCount;
}
