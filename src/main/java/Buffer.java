/**
 * A deque of linked nodes around a sentinel, with a cursor for walking it from the front. The
 * class also holds the incoming packet size table and a few packet helpers.
 */
public class Buffer {
	/**
	 * Payload size of each incoming opcode: a fixed byte count, -1 for a one-byte size prefix or
	 * -2 for a two-byte size prefix. Worked out from what each handler in PacketDispatcher and
	 * SceneLoader.handlePacket reads: -1 where it reads strings or smarts, -2 where it loops to the
	 * packet's end or hands the buffer on (3, the player update, and 7, the NPC update, are this project's choice); opcodes
	 * with no handler are 0.
	 */
	public static int[] packetSizes = {
		0, 0, 8, -2, 6, 10, 0, -2, 6, 0, 0, 7, 3, -2, 0, 6,
		0, 0, 0, 0, 0, 0, 0, -2, 3, 0, 2, 0, 0, 0, 12, 17,
		0, 12, 0, -1, 6, 0, 4, 0, 5, 0, 6, 0, 0, 0, -2, 0,
		8, -2, 0, 0, 0, 6, 0, -1, 0, 0, -2, -2, 0, -2, -2, 0,
		0, 0, 0, 6, 0, -2, 0, 0, 0, -2, 0, 0, 0, 1, 2, 0,
		0, -2, 3, -1, 8, -2, 0, 0, 0, 8, 0, 0, -2, 0, 0, 0,
		0, 0, 0, 8, 10, -2, 4, 0, -2, 0, 0, 8, 0, 0, -2, 0,
		-2, 10, 0, 0, 0, -2, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0,
		0, 0, 2, 3, 0, 0, -1, 0, 1, 4, 0, 0, -2, 4, 0, 17,
		8, 0, 0, 10, 0, 8, 0, 12, 13, 0, 0, 6, 0, -2, 0, 0,
		0, 2, 0, 8, 8, -2, 0, 0, 2, -2, 0, 0, -1, 0, 0, 0,
		0, 0, 0, 0, 9, 15, 0, 8, 0, 0, 0, 0, 0, 0, 0, 3,
		0, -2, -2, 0, 12, 2, -2, 7, 0, 0, -2, 15, 0, 0, 0, -2,
		0, 0, -2, 0, 0, 0, -1, 6, 8, 3, 0, -2, 0, 0, 0, 0,
		0, 0, -1, 0, 0, 4, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 6, 0, -2, 1, 0, 0, 0, 7, 0, 0
	};
	public static ClanChatStrings defaultStrings = new ClanChatStrings("", "", "", "");
	public static ActorList cache = new ActorList(64);
	/** The archive of the music tracks and jingles. */
	public static Archive musicArchive;
	/** The menu action in progress (ImageProducerBuffer.handleAction). */
	public static ActiveHandler activeHandler = new ActiveHandler();
	public LinkedNode head = new LinkedNode();
	public LinkedNode cursor;

	public Buffer() {
		head.next = head;
		head.prev = head;
	}

	/** Adds node at the back, taking it out of any list it is in first. */
	public void insertNode(int guard, LinkedNode node) {
		if (node.prev != null) {
			node.unlink(-13388);
		}
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
	}

	/** Takes the front node out of the list; null when empty. */
	public LinkedNode poll(byte guard) {
		LinkedNode node = head.next;
		if (node == head) {
			return null;
		}
		node.unlink(-13388);
		return node;
	}

	/** The front node, or null when empty; the cursor moves to the node after it. */
	public LinkedNode nextNode(byte guard) {
		LinkedNode node = head.next;
		if (node == head) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/** The node at the cursor, or null at the end; the cursor moves on. */
	public LinkedNode nextCursorNode(int guard) {
		LinkedNode node = cursor;
		if (node == head || node == null) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/** The front node, starting a walk (as nextNode). */
	public LinkedNode first(byte guard) {
		return nextNode(guard);
	}

	/** The next node of the walk (as nextCursorNode). */
	public LinkedNode next(int guard) {
		return nextCursorNode(guard);
	}

	/** Unlinks every node. */
	public void reset(byte guard) {
		while (head.next != head) {
			head.next.unlink(-13388);
		}
		cursor = null;
	}

	/** Queues the change that sets an interface component's navigation mode (change 14). */
	public static void applyEvent(int interfaceId, int guard, int value) {
		AbstractCacheEntry.sendPacket(value, interfaceId, 14);
	}

	/** A rectangle outline lineWidth thick, for rectangles known to lie inside the clip area. */
	public static void drawFramedRect(int guard, int bottomY, int rightX, int y, int color, int lineWidth, int leftX) {
		RectDrawer.drawRectBorder(bottomY, lineWidth, y, rightX, leftX, color, -17462);
	}
}
