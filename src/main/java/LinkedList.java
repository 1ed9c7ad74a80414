/**
 * Doubly linked deque of Nodes through their primary links, around a sentinel head; empty when
 * head.next is head. current is the iteration cursor of first/next.
 */
public class LinkedList {
	public Node head = new Node();
	public Node current;

	public LinkedList() {
		head.next = head;
		head.prev = head;
	}

	public void addLast(byte guard, Node node) {
		if (node.prev != null) {
			node.unlink((byte) -22);
		}
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
	}

	public Node removeFirst(byte guard) {
		Node node = head.next;
		if (node == head) {
			return null;
		}
		node.unlink((byte) -22);
		return node;
	}

	public Node first(byte guard) {
		Node node = head.next;
		if (node == head) {
			current = null;
			return null;
		}
		current = node.next;
		return node;
	}

	public Node getFirst(int guard) {
		Node node = head.next;
		if (node == head) {
			return null;
		}
		return node;
	}

	public Node next(boolean guard) {
		Node node = current;
		if (node == head) {
			current = null;
			return null;
		}
		current = node.next;
		return node;
	}

	public boolean isEmpty(boolean guard) {
		return head.next == head;
	}

	public void clear(byte guard) {
		for (;;) {
			Node node = head.next;
			if (node == head) {
				break;
			}
			node.unlink((byte) -22);
		}
		current = null;
	}

	/** clear under the name the menu reset calls it by. */
	public void reset(byte guard) {
		clear(guard);
	}

	/** addLast under the name the menu reset calls it by. */
	public void insertNode(int guard, Node node) {
		addLast((byte) guard, node);
	}
}
