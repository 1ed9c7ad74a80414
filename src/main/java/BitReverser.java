/*
 * A fixed-capacity cache keyed by long. It keeps each value in a ReferenceNode entry that is held
 * in two places: a HashTable for lookup by key, and a LinkedNodeCache queue that get and put
 * append to. freeSlots counts the capacity left: put takes a slot or evicts the entry at the head
 * of the queue, and each path that drops an entry gives a slot back. sweep ages entries that are
 * not ready and, once Registry.loader is set, swaps long-idle ones for loader-made nodes. Static
 * helpers load TileClipData definitions through a shared cache, reverse the low bits of an int and
 * paint black borders around the drawing area.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class BitReverser {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt1408;
	public static int anInt1412;
	public static int anInt1413;
	public static int anInt1414;
	public static int anInt1415;
	public static int anInt1416;
	public static int anInt1418;
	public static int anInt1420;
	public static int anInt1424;
	public static int anInt1425;
	public static int anInt1426;
	public static int anInt1428;
	public static int anInt1429;
	public static int anInt1430;


    /**
     * Each of these is incremented by the method it is named after, so they only count calls.
     */
    public static int flushCallCount;
    public static int bitCallCount;
    public static int clearCallCount;
    public static int loadCallCount;
    public static int freeSlotsCallCount;
    public static int getCallCount;
    public static int removeCallCount;
    public static int countCallCount;
    public static int sweepCallCount;
    public static int initCount;
    public static int clearAllCallCount;
    public static int findCallCount;
    public static int getterCallCount;
    public static int putCallCount;
    public static int removeAllCallCount;

    public HashTable table;
    public int capacity;
    /**
     * Capacity minus the live entries; put lowers it, and every unlink-and-release path raises it
     * by one.
     */
    public int freeSlots;
    /**
     * Entries in the order they were appended; get and put append at the tail, so the head is the
     * entry put evicts when no slot is free.
     */
    public LinkedNodeCache freeList = new LinkedNodeCache();

    public static boolean initialized;
    public static int[] scratch;
    public static float unusedFloat;
    public static int resetValue;
    public static int[] buffers;
    public static ClanChatStrings loadingStrings;
    /**
     * The server environment named on the command line: 0 live, 1 rc, 2 wip.
     */
    public static int environmentMode;

    static {
        // releaseStatics sets these three statics to null, and nothing here rebuilds them.
        buffers = new int[2];
        scratch = new int[2];
        loadingStrings = new ClanChatStrings("Loading title screen - ", "Lade Titelbild - ", "Chargement de l'écran-titre - ", "Carregando tela título - ");
        initialized = false;
        resetValue = 0;
    }

    /**
     * Both capacity and freeSlots start at the given capacity, so a new cache has every slot free.
     */
    public BitReverser(int capacity) {
        try {
            this.capacity = capacity;
            this.freeSlots = capacity;

            // smallest power of two whose double is at least the capacity
            int tableSize;
            // Doubles from 1 while twice the size is below capacity: for capacity 100 it runs 1,
            // 2, 4 up to 64 and stops because 128 is not below 100; capacity 0 or 1 leaves it at
            // 1.
            for (tableSize = 1; tableSize + tableSize < capacity; tableSize += tableSize) {
            }

            this.table = new HashTable(tableSize);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.<init>(" + capacity + ')');
        }
    }

    /** Empties the cache (the reset(0) of the clear-all-caches pass). */
    public void reset(int guard) {
        // guard is ignored, and mode 0 means removeAll does not make its extra remove call.
        removeAll(0);
    }

    public void removeAll(int mode) {
        try {
            this.freeList.clear((byte) 82);
            ++removeAllCallCount;
            this.table.clear(-104);
            if (mode != 0) {
                this.remove(104L, (byte) -49);
            }

            // Both structures are now empty, so the count is reset to the full capacity instead of
            // being counted back.
            this.freeSlots = this.capacity;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.D(" + mode + ')');
        }
    }

    public Object get(long key, int type) {
        try {
            getCallCount++;
            if (type != 0) {
                drawBorders((byte) 9);
            }

            // A miss returns null without changing any counts.
            ReferenceNode entry = (ReferenceNode) this.table.get(key, (byte) -30);
            if (entry == null) {
                return null;
            } else {
                Object data = entry.getData(true);
                // The entry is still present but holds no data, so it is dropped and its slot
                // returned; the caller sees a miss.
                if (data == null) {
                    entry.unlink((byte) -22);
                    entry.release(-31493);
                    ++this.freeSlots;
                    return null;
                } else {
                    // An entry that is not ready is appended at the tail with its idle count
                    // zeroed, so sweep restarts its ageing and put evicts it later.
                    if (!entry.isReady((byte) -40)) {
                        this.freeList.addLast(-122, entry);
                        entry.idleCount = 0L;
                    } else {
                        // A ready entry is replaced by a new HardReferenceNode under the same key;
                        // the old one is released after the put, so one slot is swapped for
                        // another and freeSlots is unchanged.
                        HardReferenceNode wrapper = new HardReferenceNode(data);
                        this.table.put(wrapper, entry.key, 1);
                        this.freeList.addLast(103, wrapper);
                        wrapper.idleCount = 0L;
                        entry.unlink((byte) -22);
                        entry.release(-31493);
                    }

                    return data;
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.E(" + key + ',' + type + ')');
        }
    }

    public void put(byte mode, Object item, long key) {
        try {
            if (mode != 13) {
                scratch = null;
            }

            ++putCallCount;
            // Removing any old value for the key first keeps a repeated put from using two slots.
            this.remove(key, (byte) 117);
            if (this.freeSlots != 0) {
                --this.freeSlots;
            } else {
                // With no free slot, the head of the queue is evicted; freeSlots stays at zero
                // because the new entry takes that slot.
                ReferenceNode evicted = (ReferenceNode) this.freeList.popFirst(4);
                evicted.unlink((byte) -22);
                evicted.release(-31493);
            }

            HardReferenceNode wrapper = new HardReferenceNode(item);
            // The mode passed in here is 13 (loadDefinition), and 13 ^ 12 is 1, the same mode the
            // other table puts use.
            this.table.put(wrapper, key, mode ^ 12);
            this.freeList.addLast(74, wrapper);
            wrapper.idleCount = 0L;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.I(" + mode + ',' + (item != null ? "{...}" : "null") + ',' + key + ')');
        }
    }

    public int countUnused(byte marker) {
        try {
            ++countCallCount;
            int count = 0;
            if (marker < 9) {
                this.freeList = null;
            }

            // Counts the queued entries whose isReady is false; ready entries are skipped.
            for (ReferenceNode entry = (ReferenceNode) this.freeList.firstNode(true); entry != null; entry = (ReferenceNode) this.freeList.nextNode((byte) 83)) {
                if (!entry.isReady((byte) -40)) {
                    ++count;
                }
            }

            return count;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.O(" + marker + ')');
        }
    }

    public static TileClipData loadDefinition(int id, int param) {
        try {
            ++loadCallCount;
            TileClipData result;
            // The lookup and the later put lock the shared cache separately, and the file read and
            // decode run without the lock.
            synchronized (CacheHolder.cache) {
                result = (TileClipData) CacheHolder.cache.get(id, param);
            }

            if (result == null) {
                // On a miss the bytes are read from ArchiveHolder.currentSource; if no data comes
                // back, an undecoded TileClipData is still cached, so that id is not read again.
                byte[] data = ArchiveHolder.currentSource.getFile((byte) 113, 16, id);
                result = new TileClipData();
                if (data != null) {
                    result.decodeAll(new Stream(data), (byte) 97);
                }

                synchronized (CacheHolder.cache) {
                    // If two threads decode the same id, put removes the first result and keeps
                    // the second.
                    CacheHolder.cache.put((byte) 13, result, id);
                }
            }

            return result;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.F(" + id + ',' + param + ')');
        }
    }

    public Object pollObject(byte keepFlag) {
        try {
            int noiseByte = -23;
            int noiseInt = 37;
            int noiseVal = 33;
            int quotient = noiseVal / ((noiseByte - keepFlag) / noiseInt);
            ++clearCallCount;
            // Continues from the table's current iteration position and returns the first entry
            // that still has data.
            ReferenceNode entry = (ReferenceNode) this.table.nextNode(-1);

            while (entry != null) {
                Object data = entry.getData(true);
                if (data != null) {
                    return data;
                }

                // The following node is fetched before the current one is unlinked, so the scan
                // does not lose its place; each dead entry gives back its slot.
                ReferenceNode next = entry;
                entry = (ReferenceNode) this.table.nextNode(-1);
                next.unlink((byte) -22);
                next.release(-31493);
                ++this.freeSlots;
            }

            return null;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.A(" + keepFlag + ')');
        }
    }

    public int getFreeSlots(int marker) {
        try {
            if (marker >= -116) {
                // Any marker of -116 or above sweeps first, with an idle limit of 103.
                this.sweep(103, 38);
            }

            ++freeSlotsCallCount;
            return this.freeSlots;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.K(" + marker + ')');
        }
    }

    public void remove(long key, byte keepFlag) {
        try {
            if (keepFlag != 117) {
                loadingStrings = null;
            }

            ++removeCallCount;
            // A key that is not present is a no-op, so freeSlots cannot rise above the entries
            // actually removed.
            ReferenceNode entry = (ReferenceNode) this.table.get(key, (byte) -30);
            if (entry != null) {
                entry.unlink((byte) -22);
                entry.release(-31493);
                ++this.freeSlots;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.N(" + key + ',' + keepFlag + ')');
        }
    }

    public void clearAll(byte mode) {
        try {
            ++clearAllCallCount;
            if (mode != 106) {
                reverseBits(-34, 58, 82);
            }

            ReferenceNode entry;
            // Drops every queued entry whose isReady is true and frees its slot; entries that are
            // not ready stay cached.
            for (entry = (ReferenceNode) this.freeList.firstNode(true); entry != null; entry = (ReferenceNode) this.freeList.nextNode((byte) -4)) {
                if (entry.isReady((byte) -40)) {
                    entry.unlink((byte) -22);
                    entry.release(-31493);
                    ++this.freeSlots;
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.J(" + mode + ')');
        }
    }

    public static void releaseStatics(int v) {
        try {
            if (v < 72) {
                resetValue = -105;
            }

            buffers = null;
            scratch = null;
            loadingStrings = null;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.L(" + v + ')');
        }
    }

    public Object findObject(byte mode) {
        try {
            ++findCallCount;
            // Mode 47 or below returns null without touching the table.
            if (mode <= 47) {
                return null;
            } else {
                // Unlike pollObject, this restarts the table iteration, so the scan begins at the
                // first entry.
                ReferenceNode entry = (ReferenceNode) this.table.startIteration(0);

                while (entry != null) {
                    Object data = entry.getData(true);
                    if (data != null) {
                        return data;
                    }

                    ReferenceNode next = entry;
                    entry = (ReferenceNode) this.table.nextNode(-1);
                    next.unlink((byte) -22);
                    next.release(-31493);
                    ++this.freeSlots;
                }

                return null;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.C(" + mode + ')');
        }
    }

    // Reverses the lowest "width" bits of value.
    public static int reverseBits(int dummy, int width, int value) {
        try {
            if (dummy != -1) {
                drawBorders((byte) -38);
            }

            ++bitCallCount;
            int reversed = 0;

            // Bits move out from the low end of value and into the low end of reversed: width 3
            // and value 6 (110) give 0, then 1, then 3 (011); bits above width are ignored, and a
            // width of 0 or less returns 0.
            for (; width > 0; --width) {
                // Java uses only the low five bits of an int shift count, so this shift is by 1.
                reversed = value & 1 | reversed << -1389842399;
                value >>>= 1;
            }

            return reversed;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.M(" + dummy + ',' + width + ',' + value + ')');
        }
    }

    public int getCapacity(byte marker) {
        try {
            ++getterCallCount;
            if (marker <= 4) {
                scratch = null;
            }

            return this.capacity;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "lg.H(" + marker + ')');
        }
    }

    public void sweep(int dummy, int mode) {
        ++sweepCallCount;
        // Nothing happens unless mode is at least 37 and a loader is registered.
        if (mode >= 37) {
            if (Registry.loader != null) {
                for (ReferenceNode entry = (ReferenceNode) this.freeList.firstNode(true); entry != null; entry = (ReferenceNode) this.freeList.nextNode((byte) -121)) {
                    // A ready entry is only checked for lost data and is never aged.
                    if (entry.isReady((byte) -40)) {
                        if (entry.getData(true) == null) {
                            entry.unlink((byte) -22);
                            entry.release(-31493);
                            ++this.freeSlots;
                        }
                    } else if ((long) dummy < ++entry.idleCount) {
                        // The loader's node replaces the old entry under the same key, so
                        // freeSlots does not change.
                        ReferenceNode refreshed = Registry.loader.createEntry(entry, (byte) -30);
                        this.table.put(refreshed, entry.key, 1);
                        NullEntry.attach(refreshed, false, entry);
                        entry.unlink((byte) -22);
                        entry.release(-31493);
                    }
                }

            }
        }
    }

    public static void drawBorders(byte p0) {
        ++flushCallCount;
        if (FrameHolder.frame == null) {
            // The four border sizes come from static layout values; the right one is what is left
            // after baseX and the left border, e.g. 800 - 765 - 10 = 25.
            int leftBorder = ComponentLookupSub2.pendingCount;
            int topBorder = Settings2.angleLimit;
            int rightBorder = CharWidthTables.entryCount - CacheBaseSub3.baseX - leftBorder;
            // The bottom border is computed only here, so a p0 of 40 or less draws nothing.
            if (p0 > 40) {
                int bottomBorder = NodeWithFlag.lastFlag - ConnectionState.offset - topBorder;
                if (leftBorder > 0 || rightBorder > 0 || topBorder > 0 || bottomBorder > 0) {
                    try {
                        Container container;
                        if (client.frame == null) {
                            container = SceneRenderer.appletHolder.applet;
                        } else {
                            container = client.frame;
                        }

                        int offsetX = 0;
                        int offsetY = 0;
                        // Insets are applied only when painting into the client frame, so the
                        // fills start inside its decorations rather than under the title bar.
                        if (client.frame == container) {
                            Insets insets = client.frame.getInsets();
                            offsetY = insets.top;
                            offsetX = insets.left;
                        }

                        Graphics g = container.getGraphics();
                        g.setColor(Color.black);
                        if (leftBorder > 0) {
                            g.fillRect(offsetX, offsetY, leftBorder, NodeWithFlag.lastFlag);
                        }

                        if (topBorder > 0) {
                            g.fillRect(offsetX, offsetY, CharWidthTables.entryCount, topBorder);
                        }

                        if (rightBorder > 0) {
                            // The right strip ends at the right edge: with entryCount 800 and
                            // rightBorder 25 it starts at offsetX + 775.
                            g.fillRect(offsetX + CharWidthTables.entryCount - rightBorder, offsetY, rightBorder, NodeWithFlag.lastFlag);
                        }

                        if (bottomBorder > 0) {
                            g.fillRect(offsetX, offsetY + NodeWithFlag.lastFlag - bottomBorder, CharWidthTables.entryCount, bottomBorder);
                        }
                    } catch (Exception e) {
                        ;
                    }
                }

            }
        }
    }

    /** Two of the per-direction wall tables LocAnimator hands to the scene draw (ColorSpriteTextureOp.loadScene). */
    public static int[] bitsA;
    public static int[] bitsB;

    /** removeAll under the name ColourFillOperation calls it by. */
    public void clear(int mode) {
        removeAll(mode);
    }

    /** The slots in use (the "cachespace" debug command prints used/max). */
    public int getUsed(byte marker) {
        // Entries currently counted against capacity: capacity 100 with 40 free slots gives 60.
        return this.capacity - this.freeSlots;
    }

    public int getMax(boolean flag) {
        return this.capacity;
    }

    /** remove with the flag given as an int (RegionNode.releaseCacheEntry). */
    public void remove(long key, int keepFlag) {
        // An int of 117 casts to byte 117, which remove treats as its keep value; ints outside
        // -128 to 127 keep only their low eight bits.
        remove(key, (byte) keepFlag);
    }

    /** removeAll under the name EntityRenderer.flushLock calls it by. */
    public void release(int guard) {
        // guard is ignored, and mode 0 skips the extra remove in removeAll.
        removeAll(0);
    }

    /** clearAll under the name ImageSource.shutdown and SceneRenderer2 call it by. */
    public void flush(int guard) {
        // Passing 106 makes clearAll skip its reverseBits call, so only ready entries are dropped.
        clearAll((byte) 106);
    }
}
