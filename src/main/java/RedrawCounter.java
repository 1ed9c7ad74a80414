/**
 * While above 1, every component slot is redrawn.
 */
public class RedrawCounter {
	public static int frameCounter;
}
