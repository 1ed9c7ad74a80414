/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class AnimStats {
	public static int animCount;
}
