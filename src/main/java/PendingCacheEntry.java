/**
 * A file asked of the cache or of the update server: released stays true until the data is in,
 * and keep marks an entry that must be fetched again if it fails.
 */
public abstract class PendingCacheEntry extends CacheableNode {
	public boolean keep;
	public volatile boolean released = true;
	/** Set by the first aging pass over an entry still in flight; the second pass drops it. */
	public boolean stale;

	/** The file's bytes, or null while they are not in. */
	public abstract byte[] getData(int guard);

	/** How much of the file is in, in percent. */
	public abstract int getLayer(byte guard);
}
