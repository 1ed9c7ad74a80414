/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class ZoomStats {
	public static int zoomCount;
}
