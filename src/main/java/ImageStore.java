/** The sprite definition cache. */
public class ImageStore {
	public static BitReverser cache = new BitReverser(64);
	/** The same cache as cache; ImageSource.shutdown flushes it. */
	public static BitReverser pool = cache;
}
