/**
 * The write counter of the ring of recently changed varp ids (PlayerSlots.indexQueue).
 */
public class DirectBuffer {
	public static int writeCounter;

	// The instance is a texture operation's monochrome row cache: slotCount rows of pixelCount
	// values shared by rowCount row indexes, least recently used row reused first.
	public int slotCount;
	public int rowCount;
	public int[][] rows;
	public CacheEntry[] entries;
	public int usedSlots = 0;
	public int lastRow = -1;
	public boolean dirty;
	public LinkedList order = new LinkedList();

	public DirectBuffer(int slotCount, int rowCount, int pixelCount) {
		this.slotCount = slotCount;
		this.rowCount = rowCount;
		entries = new CacheEntry[rowCount];
		rows = new int[slotCount][pixelCount];
	}

	/**
	 * The buffer for row, and dirty tells whether it must be (re)computed: with a slot per row
	 * only the first access is dirty, with one slot any change of row is, otherwise a row that
	 * lost its slot to a more recently used one is.
	 */
	public int[] getRow(int row, boolean touch) {
		if (slotCount == rowCount) {
			dirty = entries[row] == null;
			entries[row] = NullEntry.instance;
			return rows[row];
		}
		if (slotCount == 1) {
			dirty = lastRow != row;
			lastRow = row;
			return rows[0];
		}
		CacheEntry entry = entries[row];
		if (entry == null) {
			dirty = true;
			if (usedSlots < slotCount) {
				entry = new CacheEntry(row, usedSlots);
				usedSlots++;
			} else {
				CacheEntry oldest = (CacheEntry) order.removeFirst((byte) 105);
				entry = new CacheEntry(row, oldest.slot);
				entries[oldest.index] = null;
				oldest.unlink((byte) -22);
			}
			entries[row] = entry;
		} else {
			dirty = false;
		}
		order.addLast((byte) -109, entry);
		return rows[entry.slot];
	}

	/** Drops every row buffer; the cache cannot be used afterwards. */
	public void free(int guard) {
		for (int i = 0; i < slotCount; i++) {
			rows[i] = null;
		}
		rows = null;
		entries = null;
		order.clear((byte) 44);
		order = null;
	}
	/** Every row of a cache with one slot per row, each marked present, like ImageCache.getAllImages. */
	public int[][] getRows(int guard) {
		if (slotCount != rowCount) {
			throw new RuntimeException("Can only retrieve a full image cache");
		}
		for (int i = 0; i < rowCount; i++) {
			entries[i] = NullEntry.instance;
		}
		return rows;
	}

	/** The text logged when a player name is not in the list (ComponentCanvas: text + name). */
	public static ClanChatStrings labelTable = new ClanChatStrings("Unable to find ", "Unable to find ", "Unable to find ", "Unable to find ");
	/** The reverse host lookup of the address the server sent (packet 141); its payload is the host name. */
	public static AsyncResult font;

	/**
	 * A new frame of the main game view (LocAnimator.renderScene, skipped for the second 3-D view
	 * drawn in the same frame): the toolkit's per-frame counters start over.
	 */
	public static void clearDirty(byte guard) {
		Display.renderer.beginFrame();
	}

	/** The toolkit's camera, clip, lights and effect back to their defaults before the view is set up. */
	public static void resetBuffers(int guard) {
		Display.renderer.resetState();
	}
}
