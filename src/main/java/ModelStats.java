/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class ModelStats {
	public static int modelCount;
}
