/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class ArrayStats {
	public static int arrayCount;
}
