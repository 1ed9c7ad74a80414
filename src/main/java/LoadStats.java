/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class LoadStats {
	public static int loadCount;
}
