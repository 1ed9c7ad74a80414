/**
 * The varps changed on the client side (VarpUpdater.setDelayedValue, e.g. by a script setting a
 * varbit): each is reported as changed once 500 ms have passed without a further change to it.
 */
public class ClientStream {
	/** Per varp, the time at which its pending change is reported; 0 when none is pending. */
	public static long[] changeTimes = new long[VarpStore.values.length];
	public static int cursor;

	/** Marks a client-side change of varp id, to be reported 500 ms from now. */
	public static void markChanged(int id) {
		changeTimes[id] = System.currentTimeMillis() + 500L;
	}

	/**
	 * The next varp whose change is due, or -1; first starts the scan over. A returned varp is
	 * reported only once.
	 */
	public static int nextKey(boolean first, byte guard) {
		if (first) {
			cursor = 0;
		}
		long now = System.currentTimeMillis();
		for (; cursor < changeTimes.length; cursor++) {
			if (changeTimes[cursor] != 0L && changeTimes[cursor] <= now) {
				changeTimes[cursor] = 0L;
				return cursor++;
			}
		}
		return -1;
	}

	/** The sound output player stopped when the toolkit is reset (ColorTween); none is open until one is attached. */
	public static GroundItems audioChannel;
}
