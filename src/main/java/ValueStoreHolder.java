/**
 * A shared cache swept by SharedBuffers.flushCaches (synchronized on itself).
 */
public class ValueStoreHolder {
	public static BitReverser lockB = new BitReverser(64);
}
