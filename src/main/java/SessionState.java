/**
 * Session state reset when the game session ends: the cursor of the name-resolution pass over
 * EntryPool.entries and the delay before the destination marker is drawn.
 */
public class SessionState {
	public static int poolCursor;
	public static int delayCounter;
	public static int resetOffset;

	public static void clear(byte guard) {
		poolCursor = 0;
		delayCounter = 0;
	}
}
