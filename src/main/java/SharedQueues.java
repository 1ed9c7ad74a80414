/** A cache cleared under its own lock. */
public class SharedQueues {
	public static BitReverser lockedQueue = new BitReverser(64);
}
