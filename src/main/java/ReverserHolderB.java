/** A cache cleared by FlusherB.clearCaches. */
public class ReverserHolderB {
	public static BitReverser reverserB = new BitReverser(64);
}
