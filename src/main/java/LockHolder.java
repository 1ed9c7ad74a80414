/** The sprites EntityRenderer caches (the same cache as ModelCache.cache), emptied under its own lock by EntityRenderer.flushLock. */
public class LockHolder {
	public static BitReverser lock = ModelCache.cache;
}
