/** Tick counter of the second drift group, reset after 500. */
public class DriftTimer {
	public static int animTick2;
}
