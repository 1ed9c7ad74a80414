/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class ListStats {
	public static int listCount;
}
