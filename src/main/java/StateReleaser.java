/**
 * Refreshes a location that LocationCache looks up by id, and clears the shared ids array.
 */
public class StateReleaser {

	public static int callCount;
	public static int[] ids;
	public static int lastValue;

	public static void releaseById(int id, int flag) {
		try {
			callCount++;
			// The lookup result is used without a null check.
			CachedLocation node = (LocationCache.getCachedLocation((byte) 79, 12, id));
			if (flag >= -20) {
				lastValue = 103;
			}
			node.refresh(-11806);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qd.A(" + id + ',' + flag + ')');
		}
	}

	public static void resetState(byte i) {
		try {
			// Any i other than 55 also refreshes location 49 before ids is cleared.
			if (i != 55) {
				releaseById(49, -48);
			}
			ids = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qd.B(" + i + ')');
		}
	}
}
