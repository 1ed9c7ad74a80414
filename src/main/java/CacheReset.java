/** A cache cleared when the region is reset. */
public class CacheReset {
	public static BitReverser clearCache = new BitReverser(64);
}
