public class NullEntry {
	/**
	 * Marks an image held directly in its own slot; it is never linked.
	 */
	public static CacheEntry instance = new CacheEntry(0, 0);

	/**
	 * Links node into the queue just before position, through the second link pair.
	 */
	public static void attach(CacheableNode node, boolean guard, CacheableNode position) {
		if (node.previous != null) {
			node.release(-31493);
		}
		node.previous = position.previous;
		node.next = position;
		node.previous.next = node;
		node.next.previous = node;
	}
}
