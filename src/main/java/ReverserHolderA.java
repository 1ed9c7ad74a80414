/** A cache cleared by FlusherB.clearCaches. */
public class ReverserHolderA {
	public static BitReverser reverserA = new BitReverser(64);
}
