/** The write counter of the selection id ring, and the lowest row the scene drawing pass has reached. */
public class RetryCounter {
	public static int count;
	/** Polls of the current MapArea connection attempt; it is dropped after 1500. */
	public static int counter;
	public static int unusedDecodeCount;

	/** The definition ClipGrid.getRetryCounter returns: its scene ids (one frame each), default value and flags (CrossWaveTextureOperation.createFromDefinition). */
	public int[] sceneIds;
	public int defaultValue;
	public int flags;
}
