/**
 * A least-recently-used cache of cacheable nodes keyed by id (a fixed number of slots; the node
 * untouched longest is evicted). The static part holds the camera pitch, the ignore-list names
 * and the cached loader of actor render animations.
 */
public class ActorList {
	public static int cameraYOffset;
	public static String[] friendNames = new String[100];
	/** Same array as friendNames. */
	public static String[] entryNames = friendNames;
	/** The second reference to the game connection, dropped with ConnectionHolder.connection. */
	public static SocketStream stream;
	public static BitReverser animationDataCache = new BitReverser(64);

	public static AnimationData getAnimationData(int id, byte guard) {
		AnimationData animation = (AnimationData) animationDataCache.get(id, 0);
		if (animation != null)
			return animation;
		byte[] data = Archives.configArchive.getFile((byte) 110, 32, id);
		animation = new AnimationData();
		if (data != null)
			animation.decodeAll(new Stream(data), (byte) 97);
		animationDataCache.put((byte) 13, animation, id);
		return animation;
	}

	public HashTable table;
	public LinkedNodeCache queue = new LinkedNodeCache();
	public int capacity;
	public int freeSlots;

	public ActorList(int capacity) {
		this.capacity = capacity;
		this.freeSlots = capacity;
		int tableSize;
		for (tableSize = 1; tableSize + tableSize < capacity; tableSize += tableSize) {
		}
		this.table = new HashTable(tableSize);
	}

	public CacheableNode get(long key, byte guard) {
		CacheableNode node = (CacheableNode) this.table.get(key, (byte) -30);
		if (node != null)
			this.queue.addLast(-122, node);
		return node;
	}

	public void put(byte guard, CacheableNode node, long key) {
		if (this.freeSlots != 0)
			this.freeSlots--;
		else {
			CacheableNode evicted = this.queue.popFirst(4);
			evicted.unlink((byte) -22);
			evicted.release(-31493);
		}
		this.table.put(node, key, 1);
		this.queue.addLast(74, node);
	}

	public void clear(byte guard) {
		this.queue.clear((byte) 82);
		this.table.clear(-104);
		this.freeSlots = this.capacity;
	}
}
