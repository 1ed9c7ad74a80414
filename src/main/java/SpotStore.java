/** The spot animation definition cache. */
public class SpotStore {
	public static BitReverser cache = new BitReverser(64);
}
