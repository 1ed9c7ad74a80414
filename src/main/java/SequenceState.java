/**
 * The click cross state: 0 none, 1 a yellow cross (walk), 2 a red cross (action on something);
 * PendingState.pendingFlag is its timer and PathState.pathBaseX / MarkerState.seed its position.
 */
public class SequenceState {
	public static int sequenceCounter;
}
