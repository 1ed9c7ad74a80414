/**
 * Lazily builds a table of flag entries for one archive group and answers flag lookups on it, next
 * to static helpers that draw map markers, reuse pooled entries and flush pending entries.
 * loadEntries must have returned true before isEntryFlagA or isEntryFlagB is called, because both
 * read flagEntries directly. Loading is spread over repeated calls: the raw files are fetched once
 * the group is ready and kept in entryData until every base file they name is ready. Then they
 * become FlagEntry objects, and entries that name the same base id share one EntryBase. Each
 * method except the constructor bumps its own static call counter.
 */
public class FlagEntryGroup extends CacheableNode {

    /**
     * Raw file bytes kept between loadEntries calls until all base files are ready, then set back
     * to null once flagEntries is built.
     */
    public byte[][] entryData;
    /**
     * Indexed by file id, not by the position of the file in the group, and null until loadEntries
     * succeeds.
     */
    public FlagEntry[] flagEntries;
    public int archiveId;

    public static int entryFlagCalls;
    public static int loadCalls;
    public static int flagCalls;
    public static int flushCalls;
    public static int pooledCalls;
    public static int drawCalls;


    /**
     * index is a file id. The wrapped exception is thrown if flagEntries is still null, the id is
     * out of range or no entry exists for it.
     */
    public boolean isEntryFlagA(byte tag, int index) {
        try {
        	if (tag != -85)
        		flushPending(-86);
            flagCalls++;
            return flagEntries[index].firstFlag;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("di.E(").append(tag).append(',').append(index).append(')').toString());
        }
    }

    /**
     * dx and dy give the target's offset, and a target whose squared distance exceeds maxDistSq is
     * not drawn. Inside the circle set by the smaller half-dimension of handle, the marker sprite
     * for tier goes through drawEntityOverlay. Outside it, an arrow sprite is placed on the
     * circle's edge, facing the target.
     */
    public static void drawLocMarker(int baseX, int maxDistSq, CacheHandle handle, int baseY, ZoomState zoom, int dy, int tier, int dx, int check) {
        try {
            drawCalls++;
            int distSq = dx * dx + dy * dy;
            if (maxDistSq < distSq)
                return;
            // The smaller half keeps the circle inside a non-square handle: a 200 by 150 handle
            // gives a radius of 75.
            int radius = Math.min(handle.width / 2, handle.height / 2);
            if (check > -90)
                flushPending(105);
            if (radius * radius < distSq) {
                // Target lies outside the circle: draw a rotated marker on its edge pointing towards it
                radius -= 10;
                int angleIndex;
                if (CacheRegistry.cameraMode == 4) {
                    // Masking with 16383 keeps the table index in 0..16383 and wraps the yaw, so
                    // 16384 becomes 0.
                    angleIndex = (int) FlagHolder.cameraYaw & 16383;
                } else {
                    angleIndex = 16383 & (StringVars.initFlag
                            + (int) FlagHolder.cameraYaw);
                }
                int sinValue = TrigTables.sine[angleIndex];
                int cosValue = TrigTables.cosine[angleIndex];
                if (CacheRegistry.cameraMode != 4) {
                    // Outside camera mode 4, both terms are scaled by 256/(resetLevel+256); a
                    // resetLevel of 256 halves them.
                    sinValue = ((256 * sinValue) / (Drawable.resetLevel + 256));
                    cosValue = ((cosValue * 256) / (256 + Drawable.resetLevel));
                }
                // Rotates (dx, dy) by the camera angle. Java uses only the low five bits of a
                // shift distance, so the large shift constants act as small shifts.
                int rotX = ((sinValue * dx - -(cosValue * dy)) >> -1039504049);
                int rotY = ((cosValue * dx + -(sinValue * dy)) >> 2059572847);
                // atan2 of the rotated offset gives the bearing, and its sine and cosine place the
                // arrow on the circle; offsetY is subtracted in the draw call, so a positive
                // cosine moves the arrow towards smaller y.
                double angle = Math.atan2(rotX, rotY);
                int offsetX = (int) (radius * Math.sin(angle));
                int offsetY = (int) (radius * Math.cos(angle));
                // The last argument maps the bearing onto 65535 units per full turn, negated: a
                // bearing of pi/2 gives -16383.
                Settings.arrowSprites[tier].drawCentered(baseX + handle.width / 2.0F + offsetX, baseY + handle.height / 2.0F + -offsetY, 4096, (int) (-angle / (Math.PI * 2) * 65535.0));
            } else
                AmbientSound.drawEntityOverlay(dx, ClipGridSub1.markerSprites[tier], handle, baseX, (byte) 76, zoom, dy, baseY);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("di.D(").append(baseX).append(',').append(maxDistSq).append(',')
                    .append(handle != null ? "{...}" : "null").append(',').append(baseY).append(',')
                    .append(zoom != null ? "{...}" : "null").append(',').append(dy).append(',').append(tier)
                    .append(',').append(dx).append(',').append(check).append(')').toString());
        }
    }

    /**
     * Reuses an entry from the free list when there is one, lowering EntryPool.unusedA to match;
     * otherwise it allocates a new PooledEntry, so it never returns null.
     */
    public static PooledEntry takePooledEntry(byte check) {
        try {
            pooledCalls++;
            PooledEntry entry = (PooledEntry) EntryPools.freeEntries.poll((byte) 46);
            if (entry != null) {
                EntryPool.unusedA--;
                return entry;
            }
            if (check > -89)
            drawLocMarker(97, -43, null, -74, null, 0, -37, -83, 16);
            return new PooledEntry();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("di.A(").append(check).append(')').toString());
        }
    }

    /**
     * Only check 12044 walks the list; any other value reads the first node and returns. With
     * 12044, check ^ 12044 is 0, and every node is flushed until nextCursorNode returns null.
     */
    public static void flushPending(int check) {
        try {
            flushCalls++;
            PendingEntry node = (PendingEntry) PendingHolder.pendingEntries.nextNode((byte) 51);
            if (12044 == check) {
                for (; node != null; node = (PendingEntry) PendingHolder.pendingEntries.nextCursorNode(check ^ 12044)) {
                    node.flush();
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("di.B(").append(check).append(')').toString());
        }
    }

    public boolean isEntryFlagB(int tag, int index) {
        try {
            entryFlagCalls++;
            if (tag != 255)
            drawLocMarker(32, 106, null, 56, null, -124, -125, -45, 96);
            return flagEntries[index].secondFlag;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("di.F(").append(tag).append(',').append(index).append(')').toString());
        }
    }

    /**
     * Returns true once flagEntries exists. False means some data is not ready yet and the call
     * should be repeated later. A check of 45 or less returns false without loading anything.
     */
    public boolean loadEntries(byte check) {
        try {
            loadCalls++;
            if (flagEntries != null) {
                return true;
            }
            if (check <= 45) {
                return false;
            }
            if (entryData == null) {
                // Waits until the whole group is ready before fetching, so entryData is never left
                // partly filled.
                if (!(OverlayNode.entryArchive.isGroupReady((byte) -75, archiveId)))
                    return false;
                int[] ids = OverlayNode.entryArchive.getFileIds((byte) 95, archiveId);
                // entryData[i] holds the file for ids[i]; the second loop relies on getFileIds
                // giving the ids in the same order again.
                entryData = new byte[ids.length][];
                for (int i = 0; i < ids.length; i++) {
                    entryData[i] = OverlayNode.entryArchive.getFile((byte) 71, archiveId, ids[i]);
                }
            }
            boolean bool = true;

            // The first two bytes of each entry hold the id of the base it refers to
            for (int i = 0; i < entryData.length; i++) {
                byte[] chunk = entryData[i];
                // The first byte is shifted into bits 8 to 15 and joined with the second, so the
                // bytes 1 and 44 give key 300.
                int pairKey = chunk[0] << -412528632 & 65280 | chunk[1] & 0xff;
                // Using & rather than && calls isFileReady for every entry, even after one has
                // already reported not ready.
                bool = bool & (SessionConfig.baseArchive.isFileReady(pairKey, 121));
            }

            if (!bool) {
                return false;
            }
            // list holds one EntryBase per distinct key, found by a linear search, so entries
            // naming the same base share one object.
            LinkedList list = new LinkedList();
            int count = OverlayNode.entryArchive.getFileCount(archiveId, (byte) 56);
            // Sized by the file count but indexed by file id, so an id at or above the count
            // throws, and slots for ids missing from the group stay null.
            flagEntries = new FlagEntry[count];
            int[] ids = OverlayNode.entryArchive.getFileIds((byte) 95, archiveId);
            for (int index = 0; ids.length > index; index++) {
                byte[] data = entryData[index];
                int key = ((0xff & data[0]) << 1778274664 | (0xff & data[1]));
                EntryBase poolEntry = null;
                for (EntryBase candidate = (EntryBase) list.first((byte) -128); candidate != null; candidate = (EntryBase) list.next(true)) {
                    if (key == candidate.id) {
                        poolEntry = candidate;
                        break;
                    }
                }
                if (poolEntry == null) {
                    poolEntry = new EntryBase(key, SessionConfig.baseArchive.getData(key, -1));
                    list.addLast((byte) 119, poolEntry);
                }
                flagEntries[ids[index]] = new FlagEntry(data, poolEntry);
            }
            // The raw bytes are dropped once parsed, since a non-null flagEntries now ends every
            // later call at the first check.
            entryData = null;
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("di.C(").append(check).append(')').toString());
        }
    }

    /**
     * Only records the archive id; nothing is read until loadEntries is called.
     */
    public FlagEntryGroup(int archiveId) {
        try {
            this.archiveId = archiveId;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("di.<init>(").append(archiveId).append(')').toString());
        }
    }
}
