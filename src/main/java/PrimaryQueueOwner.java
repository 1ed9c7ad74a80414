/** A cache cleared by ClientResetUtil.resetCaches. */
public class PrimaryQueueOwner {
	public static BitReverser queueA = new BitReverser(64);
}
