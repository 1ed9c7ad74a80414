/** Count, repeats of the queued sound effects (at most 50). */
public class AudioState {
	public static int initCount;
	public static int[] soundRepeats = new int[50];
}
