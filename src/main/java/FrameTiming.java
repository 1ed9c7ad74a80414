/**
 * Per-layer frame delays of a multi-layer NPC animation, staged while its model is built (one slot
 * per layer, like SequenceLoader.scratchInts for the frame ids).
 */
public class FrameTiming {
	public static int[] delays = new int[14];
}
