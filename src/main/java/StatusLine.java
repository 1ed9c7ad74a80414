/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class StatusLine {
	public static int spareCount;
}
