/**
 * A row-cache slot lease: the image with this index lives in slot, until the entry is evicted
 * from the least-recently-used list.
 */
public class CacheEntry extends Node {
	public int index;
	public int slot;

	public CacheEntry(int index, int slot) {
		this.index = index;
		this.slot = slot;
	}
}
