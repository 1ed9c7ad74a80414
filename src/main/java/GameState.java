/** Delays of the queued sound effects: the array QueuedRotations.objectRotations. */
public class GameState {
	public static int[] soundDelays = QueuedRotations.objectRotations;
}
