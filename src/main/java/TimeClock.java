/**
 * Gives a millisecond clock that folds backward jumps of the system clock into a growing offset.
 */
public class TimeClock {

	public static long offset;
	public static long lastTime;

	public static synchronized long monotonicTime(int guard) {
		long l = System.currentTimeMillis();
		if (lastTime > l)
			offset += -l + lastTime;
		if (guard < 19)
			return -64L;
		lastTime = l;
		return l + offset;
	}

}
