public class ArrayUtil {

	/** Sets length entries of array to 0, from offset on. */
	public static void clear(int[] array, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			array[i] = 0;
		}
	}
}
