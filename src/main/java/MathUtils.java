/**
 * Integer helpers.
 */
public class MathUtils {
	// Whether value is a power of two (1, 2, 4, ...).
	public static boolean isPowerOfTwo(byte guard, int value) {
		return value > 0 && (value & value - 1) == 0;
	}
}
