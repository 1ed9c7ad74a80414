/** The enum definition cache. */
public class EnumStore {
	public static BitReverser cache = new BitReverser(64);
}
