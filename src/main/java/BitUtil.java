/**
 * Bit helpers under the name the flood fill uses.
 */
public class BitUtil {
	public static int combineFlags(int flags, int mask) {
		return CharConfig.combineFlags(flags, mask);
	}
}
