/**
 * Counts focus change packets sent.
 */
public class FocusCounter {
	public static int stateCounter;
}
