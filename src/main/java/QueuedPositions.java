/** The packed positions of the queued sounds (y << 8 | x << 16 | radius, by slot): the array SequenceLoader.scratchIndices. */
public class QueuedPositions {
	public static int[] objectPositions = SequenceLoader.scratchIndices;
}
