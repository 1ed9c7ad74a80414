/** Delays of the queued sound effects. */
public class GameState {
	public static int[] soundDelays = new int[50];
}
