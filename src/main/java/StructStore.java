/** The struct definition cache. */
public class StructStore {
	public static BitReverser cache = new BitReverser(64);
}
