/** CharConfig.combineFlags under the name ConfigDecoder calls it by. */
public class FlagUtil {
	public static int combineFlags(int flags, int mask) {
		return CharConfig.combineFlags(flags, mask);
	}
}
