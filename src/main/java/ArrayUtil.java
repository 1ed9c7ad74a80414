public class ArrayUtil {

	/** Sets length entries of array to 0, from offset on. */
	public static void clear(int[] array, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			array[i] = 0;
		}
	}

	/** Copies length entries from src at srcOffset to dest at destOffset; any array type. */
	public static void copy(Object src, int srcOffset, Object dest, int destOffset, int length) {
		System.arraycopy(src, srcOffset, dest, destOffset, length);
	}

	/** Sets length elements of array from offset to value. */
	public static void fill(int[] array, int offset, int length, int value) {
		for (int i = offset; i < offset + length; i++)
			array[i] = value;
	}
}
