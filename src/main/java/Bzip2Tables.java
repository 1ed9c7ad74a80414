import java.awt.Color;

/**
 * Chained hash table of CacheableNode buckets. The bucket index is key & (size - 1), so size should be
 * a power of two for every bucket to be reachable.
 */
public class Bzip2Tables {
	public static Color palette[] = { new Color(140, 17, 17), new Color(255, 255, 255) };
	public long lastKey;
	public static int unusedCount = 0;
	public CacheableNode currentNode;
	public static int[] intValues;

	public static Registry createRegistry(int i) {
		newInstanceCount++;
		try {
			if (i != 25329)
				names = null;
			// Any failure in the class lookup or the instantiation yields null instead of an
			// exception.
			return (Registry) Class.forName("Class105_Sub1").newInstance();
		} catch (Throwable throwable) {
			return null;
		}
	}

	/**
	 * tables ends up null whatever b is, because it is cleared again unconditionally below.
	 */
	public static void clearStatics(byte b) {
		intValues = null;
		names = null;
		if (b != -15)
			tables = null;
		archive = null;
		palette = null;
		tables = null;
	}

	public static void resetWidget(int interfaceId, byte b) {
		resetCount++;
		if (ImageSource.ensureLoaded(interfaceId, (byte) 11)) {
			LinkedNode.updateAnimations(ImageSource.cacheHandles[interfaceId], -1, 0x7c69 ^ b);
			if (b != 88)
				palette = null;
		}
	}

	public static void clearCaches(int i) {
		synchronized (MapRegionLoader.cache) {
			// i ^ i is always 0, and so is i - i below; each cache is cleared under its own lock.
			MapRegionLoader.cache.removeAll(i ^ i);
		}
		unusedCount++;
		synchronized (CachedNode.bitReverser) {
			CachedNode.bitReverser.removeAll(i - i);
		}
		synchronized (CameraPitch.bitReverser) {
			CameraPitch.bitReverser.removeAll(i - i);
		}
		if (i != -13851)
			createRegistry(-126);
	}

	/**
	 * Returns the first node with key l and leaves currentNode on its successor, so
	 * findNext can resume the same bucket scan. Any idx other than -12822 returns null.
	 */
	public CacheableNode findFirst(int idx, long l) {
		try {
			getCount++;
			lastKey = l;
			if (idx != -12822)
				return null;
			// each bucket is a circular list headed by a sentinel node
			CacheableNode head = nodes[((int) l) & size - 1];
			currentNode = head.next;
			for (; head != currentNode; currentNode = currentNode.next) {
				if (l == currentNode.key) {
					CacheableNode found = currentNode;
					currentNode = currentNode.next;
					return found;
				}
			}

			currentNode = null;
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "c.E(" + idx + ',' + l + ')');
		}
	}

	/**
	 * Resumes the scan that findFirst started for lastKey. A b of 9 or less ends the scan and
	 * returns null.
	 */
	public CacheableNode findNext(byte b) {
		try {
			getPreviousCount++;
			if (b <= 9)
				currentNode = null;
			if (currentNode == null)
				return null;
			CacheableNode head = nodes[(int) (lastKey & size - 1L)];
			for (; currentNode != head; currentNode = currentNode.next) {
				if (lastKey == currentNode.key) {
					CacheableNode found = currentNode;
					currentNode = currentNode.next;
					return found;
				}
			}

			currentNode = null;
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "c.C(" + b + ')');
		}
	}

	public int size;
	public CacheableNode nodes[];
	public static String[] names = new String[100];
	public static int unusedIndex = 0;

	/**
	 * Unlinks node first if it is already in a list, then inserts it before the sentinel, at the
	 * tail of its bucket.
	 */
	public void add(CacheableNode node, int i, long l) {
		try {
			if (i <= 102)
				findNext((byte) -31);
			if (node.previous != null)
				node.release(-31493);
			putCount++;
			CacheableNode head = nodes[((int) l) & size - 1];
			node.next = head;
			node.previous = head.previous;
			node.previous.next = node;
			node.key = l;
			node.next.previous = node;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "c.A(" + (node != null ? "{...}" : "null") + ','
					+ i + ',' + l + ')');
		}
	}

	public Bzip2Tables(int i) {
		try {
			size = i;
			nodes = new CacheableNode[i];
			int j = 0;
			// each bucket starts as a self-linked sentinel
			while (~j > ~i) {
				CacheableNode sentinel = (nodes[j] = new CacheableNode());
				sentinel.previous = sentinel;
				sentinel.next = sentinel;
				j++;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "c.<init>(" + i + ')');
		}
	}

	public static int newInstanceCount = 0;

	static {
		tables = new int[][] { { 2, 4 }, { 2, 4 }, { 5, 2, 4 }, { 4, 5, 2 }, { 2, 4, 5 }, { 5, 2, 4 },
				{ 1, 6, 2, 5 }, { 1, 6, 7, 1 }, { 6, 7, 1, 1 }, { 0, 8, 9, 8, 9, 4 }, { 8, 9, 4, 0, 8, 9 },
				{ 2, 10, 0, 10, 11, 11 }, { 2, 4 }, { 1, 6, 7, 1 }, { 1, 6, 7, 1 } };
	}

	public static int getCount = 0;
	public static int getPreviousCount = 0;
	public static int resetCount = 0;
	public static int putCount = 0;
	public static int clearCount = 0;
	public static int tables[][];
	public static Archive archive;
	/**
	 * The port of the server being connected to; retries alternate between the configured port
	 * and DefaultServer.defaultServer.
	 */
	public static int currentServer;
	public static Archive tablesArchive;
}
