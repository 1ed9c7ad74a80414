/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class TouchStats {
	public static int touchCount;
}
