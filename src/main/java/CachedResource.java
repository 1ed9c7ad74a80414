public class CachedResource {
	/**
	 * One of the caches Camera.flushCaches empties when the graphics settings change.
	 */
	public static BitReverser cache = new BitReverser(64);
}
