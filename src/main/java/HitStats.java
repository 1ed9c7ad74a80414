/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class HitStats {
	public static int hitCount;
}
