/**
 * Keeps a circular doubly linked list around a sentinel head node, which firstNode and nextNode
 * walk through the shared current cursor. Nodes are appended at the tail and removed from the
 * front, or all at once, by releasing them. Static fields hold shared caches and view objects,
 * which clearCaches drops.
 */
public class LinkedNodeCache {
	public static ActorList actorList = new ActorList(128);
	/**
	 * Decoded light-type configs (SequenceEffect.loadObjectDefinition).
	 */
	public static ActorList objectCache = new ActorList(64);
	public static int nextCallCount;
	public static boolean unusedFlag;
	public static int popCallCount;
	public static int addCallCount;
	public static int firstCallCount;
	public static int createCallCount;
	public static Rasterizer2 rasterizer;
	/**
	 * Cursor that firstNode sets and nextNode advances; it becomes null once a walk reaches the
	 * head or the list is cleared.
	 */
	public CacheableNode current;
	public CacheableNode head = new CacheableNode();
	public static int unusedCounterA;
	public static int clearCallCount;
	public static int sizeCallCount;
	public static int unusedCounterB;
	public static Camera camera;

	public CacheableNode nextNode(byte i) {
		try {
			// divides by zero for unexpected argument values
			int check = 96 / ((38 - i) / 37);
			nextCallCount++;
			// Returns the cursor node and steps past it, so firstNode has to run first to set
			// current.
			CacheableNode node = this.current;
			if (node == this.head) {
				this.current = null;
				return null;
			}
			this.current = node.next;
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.A(" + i + ')');
		}
	}

	public CacheableNode popFirst(int i) {
		try {
			popCallCount++;
			// Any value other than 4 empties the whole list first, so the call then returns null.
			if (i != 4)
				this.clear((byte) -50);
			CacheableNode node = this.head.next;
			if (this.head == node)
				return null;
			node.release(-31493);
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.C(" + i + ')');
		}
	}

	public int size(int i) {
		try {
			sizeCallCount++;
			// The count starts at i, so size(0) on a three-node list returns 3.
			int count = i;
			for (CacheableNode node = this.head.next; this.head != node; node = node.next)
				count++;
			return count;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.H(" + i + ')');
		}
	}

	public void clear(byte i) {
		try {
			clearCallCount++;
			// divides by zero for unexpected argument values
			int check = -19 % ((34 - i) / 39);
			// Each pass releases the front node, and the loop ends only when head.next is the head
			// again, so release has to unlink the node.
			for (;;) {
				CacheableNode node = this.head.next;
				if (this.head == node)
					break;
				node.release(-31493);
			}
			this.current = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.E(" + i + ')');
		}
	}

	/** The same emptying for callers passing an int guard. */
	public void clear(int guard) {
		clear((byte) -44);
	}

	public CacheableNode firstNode(boolean bool) {
		try {
			firstCallCount++;
			CacheableNode node = this.head.next;
			if (node == this.head) {
				this.current = null;
				return null;
			}
			// With false, popFirst(43) empties the list because 43 is not 4, yet node is still
			// returned.
			if (!bool)
				this.popFirst(43);
			this.current = node.next;
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.D(" + bool + ')');
		}
	}

	public void addLast(int i, CacheableNode node) {
		try {
			// A node that already has a previous link is released before it is spliced in.
			if (node.previous != null)
				node.release(-31493);
			addCallCount++;
			// divides by zero for unexpected argument values
			int check = -37 % ((i - -48) / 49);
			// Splices node in between the old tail (head.previous) and head. On an empty list both
			// neighbours are head, so head.next and head.previous both become node.
			node.next = this.head;
			node.previous = this.head.previous;
			node.previous.next = node;
			node.next.previous = node;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.B(" + i + ',' + (node != null ? "{...}" : "null") + ')');
		}
	}

	public LinkedNodeCache() {
		try {
			// A sentinel that points to itself marks an empty list, and every traversal stops on
			// reaching it.
			this.head.previous = this.head;
			this.head.next = this.head;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.<init>()");
		}
	}

	public static void clearCaches(int i) {
		try {
			actorList = null;
			camera = null;
			rasterizer = null;
			// divides by zero for unexpected argument values
			int check = -74 % ((i - -46) / 53);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.F(" + i + ')');
		}
	}

	public static void createNode(int i, int j) {
		try {
			createCallCount++;
			CachedLocation location = LocationCache.getCachedLocation((byte) 124, i, j);
			// Looks up the cached location for i and j and refreshes it.
			location.refresh(-11806);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ek.G(" + i + ',' + j + ')');
		}
	}
}
