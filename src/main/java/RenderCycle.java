/**
 * The game cycle of the frame being drawn.
 */
public class RenderCycle {
	public static int current;
}
