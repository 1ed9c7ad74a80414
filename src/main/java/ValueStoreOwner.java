/**
 * A shared cache swept by SharedBuffers.flushCaches (synchronized on itself).
 */
public class ValueStoreOwner {
	public static BitReverser lockD = new BitReverser(64);
}
