/** The varbit definition cache. */
public class VarbitStore {
	public static BitReverser cache = new BitReverser(64);
}
