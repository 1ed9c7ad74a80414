/**
 * Provides two integer helpers over shared static state: a bit-length count and a hash-to-index
 * reduction. Each helper bumps its own static call counter and rethrows any RuntimeException
 * wrapped with its argument values. releaseTables nulls the static tables, so it must run after
 * their last use.
 */
public class HashTables extends PacketDispatcher {

	public static boolean enabled;
	public byte shiftAmount = 5;
	public static int tickCount;
	public int xOffset;
	public int yOffset;
	public int frameIndex;
	public static PaletteTable[] paletteTables;
	public int priority;
	public static int loadCount;
	public int tileX;
	public static int spanCount;
	public int tileY;
	public static int hashCalls;
	public static BitReverser bitReverser;
	public static int seed;
	public static int lastIndex;
	public static int log2Calls;
	static {
		enabled = false;
		bitReverser = new BitReverser(64);
		lastIndex = -1;
		seed = 0;
	}
	public static String[] monthNames = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	public static int[] monthLengthCodes = new int[] { 0, 2, 2, 2, 1, 1, 3, 3, 1, 3, 3, 4, 4 };
	public static int[] scratch = new int[14];

	// Counts the significant bits of value; the 8-bit step is taken only when limit >= ~value.
	public static int log2(int value, int limit) {
		try {
			log2Calls++;
			int bits;
			if (value < 0 || (value & -65536) != 0) {
				bits = 16;
				value >>>= 16;
			} else {
				bits = 0;
			}
			// Example: value 6, limit 47 gives ~6 = -7, so this step runs, value becomes 0 and the
			// result is 8.
			if (limit >= ~value) {
				bits += 8;
				value >>>= 8;
			}
			if (value >= 16) {
				bits += 4;
				value >>>= 4;
			}
			if (value >= 4) {
				bits += 2;
				value >>>= 2;
			}
			// A remaining value of 1 to 3 ends here as 0 or 1, and the return adds it as the final
			// bit.
			if (value >= 1) {
				value >>>= 1;
				bits++;
			}
			return bits + value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "tf.F(" + value + ',' + limit + ')');
		}
	}

	public static void releaseTables(byte flag) {
		try {
			monthLengthCodes = null;
			monthNames = null;
			paletteTables = null;
			scratch = null;
			if (flag >= -2) {
				// The result is discarded, so this call only increments log2Calls.
				log2(6, 47);
			}
			bitReverser = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "tf.G(" + flag + ')');
		}
	}

	// Floor modulo: maps hash to a non-negative index below size.
	public static int hashIndex(int size, int hash, int salt) {
		try {
			hashCalls++;
			// Java keeps five bits of a shift count, so this is hash >> 31 and the shift below is
			// hash >>> 31. The mask is size - 1 for negative hash, else 0. Example: size 8, hash
			// -9 gives (-8) % 8 = 0, plus 7, so 7.
			int remainder = (size - 1) & (hash >> 1331255871);
			if (salt < 54) {
				seed = -71;
			}
			return ((hash >>> -667582625) + hash) % size + remainder;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "tf.K(" + size + ',' + hash + ',' + salt + ')');
		}
	}
}
