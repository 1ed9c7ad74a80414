/**
 * Hands out one of imageCount preallocated int[3][imagePixels] buffers for a caller-chosen index
 * below maxEntries, and the dirty flag tells the caller whether that buffer still holds data for
 * the same index. getImage chooses one of three modes: direct when maxEntries equals imageCount,
 * shared when there is a single buffer, and least-recently-used otherwise, where entries maps an
 * index to its slot and linkedList keeps access order. clear(1) drops these arrays, after which
 * every buffer lookup fails. Static helpers report a window status, reset loader state and read
 * id/value pairs into Registry.
 */
public class ImageCache {
    public static PlayerEntity[] images = new PlayerEntity[2048];
    public int imageCount;
    public int[][][] imageData;
    public CacheEntry[] entries;
    public int usedEntries = 0;
    public int maxEntries;
    public boolean dirty;
    public int lastIndex = -1;
    public LinkedList linkedList;
    /**
     * Thirteen rows of four flags, the same count as sizes has entries; releaseStatics nulls both.
     */
    public static boolean[][] passable = new boolean[][]{new boolean[4], new boolean[4], {false, false, true, false}, {false, false, true, false}, {false, false, true, false}, {false, false, true, false}, {true, false, true, false}, {true, false, false, true}, {true, false, false, true}, new boolean[4], new boolean[4], new boolean[4], new boolean[4]};
    public static int state = 0;
    public static int sizes[] = {4,2,1,1,2,2,3,1,3, 3, 3,2,0};
    public static int updateCount = 0;
    public static int resetCount = 0;
    public static int clearCount = 0;
    public static int statusCount = 0;
    public static int getCount = 0;

    public static BitReverser lruCache = new BitReverser(250);
    public static int fullGetCount = 0;

    public static int pendingCount = 0;


    /**
     * Works only in direct mode; it marks each index from start to imageCount-1 as touched, so a
     * later getImage on them reports dirty false. With start 0 and imageCount 4, entries 0 to 3
     * are set.
     */
    public int[][][] getAllImages(int start) {
        try {
            fullGetCount++;
            // Comparing complements is the same as comparing the plain values.
            if (~maxEntries != ~imageCount)
                throw new RuntimeException("Can only retrieve a full image cache");
            for (int i = start; ~imageCount < ~i; i++)
                entries[i] = NullEntry.instance;
            return imageData;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.C(" + start + ')');
        }
    }

    /**
     * Returns 3 whenever FrameHolder holds a frame; otherwise 1 if not resizable, else 2. A dummy
     * above -66 also overwrites state with -21.
     */
    public static int getStatus(int dummy) {
        try {
            statusCount++;
            if (dummy > -66)
                state = -21;
            if (FrameHolder.frame != null)
                return 3;
            if (!Config.resizable)
                return 1;
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.A(" + dummy + ')');
        }
    }

    /**
     * Any mode other than 1 does nothing, which is why getImage's clear(-46) call has no effect.
     */
    public void clear(int mode) {
        try {
            clearCount++;
            if (mode == 1) {
                for (int i = 0; ~i > ~imageCount; i++) {
                    imageData[i][0] = null;
                    imageData[i][1] = null;
                    imageData[i][2] = null;
                    imageData[i] = null;
                }
                entries = null;
                imageData = null;
                linkedList.clear((byte) 44);
                linkedList = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.E(" + mode + ')');
        }
    }

    /**
     * When dummy is not 89, reset runs with memory true, which only zeroes LoadState.progress.
     */
    public static void releaseStatics(byte dummy) {
        try {
            passable = null;
            if (dummy != 89)
                reset(null, true);
            images = null;
            lruCache = null;
            sizes = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.D(" + dummy + ')');
        }
    }

    /**
     * progress is zeroed in every case; only when memory is false are the buffer and a 1024-slot
     * object pool rebuilt, then the loader and frame holder set up from archive in that order.
     */
    public static void reset(Archive archive, boolean memory) {
        try {
            LoadState.progress = 0;
            if (!memory) {
                Config2.count = 0;
                resetCount++;
                BufferHolder.buffer = new Buffer();
                ObjectPool.objects = new PooledObject[1024];
                Loader.setLoader(archive, -126);
                FrameHolder.init(-60, archive);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.B(" + (archive != null ? "{...}" : "null") + ',' + memory + ')');
        }
    }

    public static void readTable(int dummy, Stream stream) {
        try {
            int ignored = -39 % ((dummy + 35) / 44);
            // Each pair is read even when its id has no registry entry, so the stream stays
            // aligned with the next pair.
            for (int i = 0; Settings2.entryCount > i; i++) {
                int id = stream.readUnsignedByte(-101);
                int value = stream.readUnsignedShort((byte) 48);
                // 65535 marks an unset value
                if (value == 65535)
                    value = -1;
                if (Registry.entries[id] != null)
                    Registry.entries[id].state = value;
            }
            updateCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.F(" + dummy + ',' + (stream != null ? "{...}" : "null") + ')');
        }
    }

    public int[][] getImage(byte dummy, int index) {
        try {
            getCount++;
            if (dummy != -48)
                clear(-46);
            // In direct mode each index owns slot index, and dirty reports whether this is the
            // first access.
            if (~maxEntries == ~imageCount) {
                // Here entries only records whether an index was touched; the slot always equals
                // the index.
                dirty = entries[index] == null;
                entries[index] = NullEntry.instance;
                return imageData[index];
            }
            // With a single slot every index shares slot 0, so dirty is true whenever the index
            // differs from the previous call.
            if (imageCount == 1) {
                dirty = ~lastIndex != ~index;
                lastIndex = index;
                return imageData[0];
            }
            CacheEntry entry = entries[index];
            if (entry == null) {
                dirty = true;
                // New slots are handed out as 0, 1, 2 and so on until usedEntries reaches
                // imageCount.
                if (usedEntries < imageCount) {
                    entry = new CacheEntry(index, usedEntries);
                    usedEntries++;
                } else {
                    // All slots taken: evict the least recently used entry and reuse its slot
                    CacheEntry unLockedEntry = (CacheEntry) linkedList.removeFirst((byte) 105);
                    entry = new CacheEntry(index, unLockedEntry.slot);
                    // Nulling the evicted index's entry makes the next request for it come back
                    // dirty.
                    entries[unLockedEntry.index] = null;
                    unLockedEntry.unlink((byte) -22);
                }
                entries[index] = entry;
            } else
                dirty = false;
            // Hits and new entries alike go to the tail, leaving the entry used longest ago at the
            // head for removeFirst.
            linkedList.addLast((byte) -109, entry);
            return imageData[entry.slot];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.G(" + dummy + ',' + index + ')');
        }
    }

    /**
     * With imageCount 2, maxEntries 10 and imagePixels 64, ten indices share two buffers of 3 by
     * 64 ints.
     */
    public ImageCache(int imageCount, int maxEntries, int imagePixels) {
        linkedList = new LinkedList();
        dirty = false;
        try {
            this.imageCount = imageCount;
            this.maxEntries = maxEntries;
            entries = new CacheEntry[this.maxEntries];
            imageData = new int[this.imageCount][3][imagePixels];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "i.<init>(" + imageCount + ',' + maxEntries + ',' + imagePixels + ')');
        }
    }
}
