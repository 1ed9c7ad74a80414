/** A cache cleared by ClientResetUtil.clearQueue. */
public class TertiaryQueueOwner {
	public static BitReverser queueC = new BitReverser(64);
}
