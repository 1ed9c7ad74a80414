/**
 * A list of particle quads (PacketDispatcher nodes) around a sentinel, drawn in list order after
 * a depth sort; empty when sentinel.next is the sentinel.
 */
public class LinkList {
	public PacketDispatcher sentinel = new PacketDispatcher();

	public LinkList() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/**
	 * Appends node at the tail, first taking it out of any list it is in.
	 */
	public void insert(byte guard, PacketDispatcher node) {
		if (node.previous != null) {
			node.unlink(false);
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void clear(byte guard) {
		for (;;) {
			PacketDispatcher node = sentinel.next;
			if (node == sentinel) {
				break;
			}
			node.unlink(false);
		}
	}
}
