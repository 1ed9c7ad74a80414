/**
 * Sleeps the calling thread; an interrupt only ends the sleep early.
 */
public class Accumulator {
	public static void add(boolean guard, long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
