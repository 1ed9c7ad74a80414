/** The skin cache. */
public class SkinStore {
	public static BitReverser cache = new BitReverser(64);
}
