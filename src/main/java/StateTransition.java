/**
 * Entering client state 40, the wait for the lost game connection to come back
 * (Projectile.setState): the wait starts counting from now. Inferred from the call site.
 */
public class StateTransition {
	public static long startTime;
	public static int beginCount;

	public static void begin(byte guard) {
		beginCount++;
		startTime = System.currentTimeMillis();
	}
}
