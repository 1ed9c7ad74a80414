/** The param definition cache. */
public class ParamStore {
	public static BitReverser cache = new BitReverser(64);
}
