/** Integer helpers under the name the Vorbis decoder calls them by. */
public class MathUtil {
	/** HashTables.log2: the number of significant bits of value. */
	public static int ilog(int value, int limit) {
		return HashTables.log2(value, limit);
	}
}
