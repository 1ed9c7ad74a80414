/** A cache cleared by ClientResetUtil.resetCaches. */
public class SecondaryQueueOwner {
	public static BitReverser queueB = new BitReverser(64);
}
