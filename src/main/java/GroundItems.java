/**
 * Counters: recentCounter is the write index of the ring of recently changed skills
 * (LocalPlayerHolder.recentSlots, 32 entries), cycleSnapshot the game cycle at which the viewport
 * was last configured.
 */
public class GroundItems {
	public static int recentCounter;
	public static int cycleSnapshot;
}
