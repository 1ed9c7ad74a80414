/**
 * Holds shared static tables and scene state, next to an abstract grid contract whose subclasses
 * supply drawing, height sampling and entity placement over a grid of widthUnits by heightUnits.
 * The static helpers read the three-dimensional DefaultServer.tiles array, reset scene entities at
 * most once while SceneFlags.sceneLoaded is false, release cached buffers under reference
 * counters, and apply animation sequence updates to an entity's mapHeights slots. Each static
 * method with a try block rethrows a RuntimeException through ExceptionWrapper, tagged with the
 * method and its arguments. The static initializer allocates the tables that release later sets to
 * null, so after release any reader of those fields sees null.
 */
public abstract class PaletteTable {
    public int widthUnits;
    public static int loadCount;
    public static int clearCount;
    public static boolean[] visibleFlags;
    public static byte[][][] tileOverlays;
    public static ActorList actorList;
    public static int sceneIndex;
    public int heightUnits;
    public static int sceneVersion;
    public static int flashCycles;
    public static FileHandle[] indexFiles;
    public static ConnectionFlags[] connectionFlags = new ConnectionFlags[29];
    public static int checkCount;
    public static int applyCount;
    public static int[] colorTable;
    public static int[] trigTable;
    public static int[] alphaTable;

    static {
        // Sizes allocated here are 64 for the actor list, 4096 trig entries, 256 alpha entries and
        // 25 colors; release sets each of these fields back to null.
        actorList = new ActorList(64);
        trigTable = new int[4096];
        alphaTable = new int[256];
        colorTable = new int[25];
    }

    public abstract void setBounds(int x, int y, int size, boolean[][] grid, boolean flag);

    public abstract void drawMinimap(int screenX, int screenY, int scale, int minX, int minZ, int maxX, int maxZ, boolean[][] visible);

    /**
     * Drops the static tables so their memory can be reclaimed; the static initializer runs only
     * once per class load, so these fields stay null afterwards unless something assigns them
     * again.
     */
    public static void release(int i) {
        try {
            if (i != -15551)
                getSceneModel(-63, -116, 26);
            colorTable = null;
            trigTable = null;
            connectionFlags = null;
            tileOverlays = null;
            alphaTable = null;
            actorList = null;
            visibleFlags = null;
        } catch (RuntimeException runtimeexception) {
            // The tag names the method and its argument, so a wrapped failure shows which call
            // failed and with what input; the other methods here follow the same pattern.
            throw ExceptionWrapper.wrap(runtimeexception, "gh.U(" + i + ')');
        }
    }

    /** The memory cleanup of the "compact" debug command: the release-all-caches pass (ParticleEmitter.clearCaches). */
    public static void clearPalettes(int guard) {
        ParticleEmitter.clearCaches(-19093);
    }

    /**
     * Reference-counted release: each true flag drops one holder of the span or camera buffer, and
     * that buffer is nulled only when its counter reaches zero; if a counter is already zero it
     * drops to -1 and the buffer stays.
     */
    public static void clearCache(boolean releaseSpans, boolean releaseCamera, int i) {
        try {
            if (releaseSpans) {
                FlagState.flagValue2--;
                // ~v == -1 holds exactly when v is 0; for example, from 1 the decrement gives 0
                // and the buffer is dropped, while from 2 it gives 1 and the buffer stays.
                if (~FlagState.flagValue2 == -1)
                    SpanBuffer.buffer = null;
            }
            // Any argument other than -26 also clears visibleFlags; applySprites passes 74 here,
            // so that path does clear it.
            if (i != -26)
                visibleFlags = null;
            if (releaseCamera) {
                ConfigIndex.configCount--;
                if (~ConfigIndex.configCount == -1)
                    CameraState.buffer = null;
            }
            clearCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "gh.CA(" + releaseSpans + ',' + releaseCamera + ',' + i + ')');
        }
    }

    /**
     * Returns true when i equals code truncated to 16 bits, or is one of 3, 13, 15, 25, 1008 or
     * 1009; the bitwise-not tests decode as ~i == -16 for 15, -4 for 3 and -26 for 25. Example:
     * code 70000 becomes (short) 4464, so i == 4464 matches.
     */
    public static boolean isControlKey(int i, int code) {
        try {
            checkCount++;
            if (i == (short) code || ~i == -16 || ~i == -4 || i == 13 || i == 1008)
                return true;
            if (~i == -26 || i == 1009)
                return true;
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "gh.V(" + i + ',' + code + ')');
        }
    }

    /**
     * The ground decoration on a tile, or null when the tile or its decoration is empty.
     */
    public static ClipGridSub1 findAt(int level, int x, int y) {
        // Indexed as [level][x][y]; an index outside the array bounds throws instead of returning
        // null.
        TileEntry tile = DefaultServer.tiles[level][x][y];
        if (tile == null) {
            return null;
        }
        return tile.grid;
    }

    /**
     * Returns the ground object stored at tiles[x][y][level], or null when that tile is empty or
     * holds none.
     */
    public static PositionedClipGrid getSceneModel(int x, int y, int level) {
        TileEntry tileEntry = DefaultServer.tiles[x][y][level];
        if (tileEntry != null && tileEntry.groundObj != null) {
            return tileEntry.groundObj;
        }
        return null;
    }

    /**
     * For each i, masks[i] picks which slots of region.mapHeights receive sequenceIds[i] with
     * delay offsets[i]; offsets and masks are read in step with sequenceIds and must be at least
     * as long. A sequence id of -1 clears every selected slot. Otherwise a slot running the same
     * sequence follows its replayMode, a slot running another sequence is replaced only if the new
     * sortOrder is at least the old one, and an empty slot gets a fresh MapHeight.
     */
    public static void applySprites(Entity region, int[] sequenceIds, int[] offsets, int[] masks, int check) {
        try {
            applyCount++;
            // ~length < ~index is the same as index < length, so every entry of sequenceIds is
            // visited.
            for (int index = 0; ~sequenceIds.length < ~index; index++) {
                int sequenceId = sequenceIds[index];
                int mask = masks[index];
                int offset = offsets[index];
                int slot = 0;
                // each set bit of the mask selects a slot to update
                while (mask != 0 && ~slot > ~region.mapHeights.length) {
                    if ((mask & 1) != 0) {
                        // ~sequenceId != 0 means sequenceId is not -1.
                        if (~sequenceId != 0) {
                            SequenceDefinition sequence = AnimationCache.getSequence(-8192, sequenceId);
                            int actionType = sequence.replayMode;
                            MapHeight mapHeight = region.mapHeights[slot];
                            if (mapHeight != null) {
                                if (mapHeight.sequenceId == sequenceId) {
                                    // replayMode 0 drops the running entry so the block below
                                    // starts it anew; 1 rewinds it in place and queues its sound
                                    // again; 2 only sets the frame to 0; any other mode leaves it
                                    // running unchanged.
                                    if (actionType != 0) {
                                        if (actionType != 1) {
                                            if (actionType == 2)
                                                mapHeight.frame = 0;
                                        } else {
                                            mapHeight.loopCount = 0;
                                            mapHeight.frame = 0;
                                            mapHeight.nextFrame = 1;
                                            mapHeight.delay = offset;
                                            mapHeight.frameTick = 0;
                                            ScrollState.queueSoundEffect
                                                    (region == LocalPlayerHolder.localPlayer, sequence, (byte) 121, region.fineX, 0, region.fineY);
                                        }
                                    } else {
                                        region.mapHeights[slot] = null;
                                        mapHeight = null;
                                    }
                                } else if (sequence.sortOrder >= AnimationCache.getSequence(-8192, mapHeight.sequenceId).sortOrder) {
                                    region.mapHeights[slot] = null;
                                    mapHeight = null;
                                }
                            }
                            // Reached for a slot that was empty or was cleared above; the new
                            // entry starts at frame 0 with nextFrame 1 and the given delay, and
                            // its sound is queued with a flag telling whether region is the local
                            // player.
                            if (mapHeight == null) {
                                mapHeight = region.mapHeights[slot] = new MapHeight();
                                mapHeight.sequenceId = sequenceId;
                                mapHeight.delay = offset;
                                mapHeight.loopCount = 0;
                                mapHeight.nextFrame = 1;
                                mapHeight.frame = 0;
                                mapHeight.frameTick = 0;
                                ScrollState.queueSoundEffect
                                        (LocalPlayerHolder.localPlayer == region, sequence, (byte) 116, region.fineX, 0, region.fineY);
                            }
                        } else
                            region.mapHeights[slot] = null;
                    }
                    // The unsigned shift fills with zeros, so even a mask with the top bit set
                    // reaches zero after its highest set bit.
                    mask >>>= 1;
                    slot++;
                }
            }
            // Check values up to 39 also run clearCache(false, false, 74), which nulls
            // visibleFlags and counts one more clear.
            if (check <= 39)
                clearCache(false, false, 74);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "gh.W(" + (region != null ? "{...}" : "null") + ',' + (sequenceIds != null ? "{...}" : "null") + ',' + (offsets != null ? "{...}" : "null") + ','
                    + (masks != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    public abstract void drawPalette(int x, int y, int[] pointsX, int[] pointsY, int[] pointsZ, int[] colorsA, int[] colorsB, int[] colorsC, int[] facesA, int[] facesB, int[] facesC, int[] textures, int width, int height, boolean flag);

    /**
     * Resets the scene entities of DefaultServer.tiles, and of TileClipData.tileEntries when that
     * is present, then sets sceneLoaded so later calls skip the work until the flag is false
     * again; only the argument -26 performs the reset, other values just count the call.
     */
    public static void loadScene(int i) {
        try {
            loadCount++;
            if (!SceneFlags.sceneLoaded && i == -26) {
                IntNode.resetSceneEntities(DefaultServer.tiles, false);
                if (TileClipData.tileEntries != null)
                    IntNode.resetSceneEntities(TileClipData.tileEntries, false);
                SceneFlags.sceneLoaded = true;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "gh.BA(" + i + ')');
        }
    }

    public abstract int sample(int x, int y);

    public abstract int getHeight(int x, int y);

    public abstract void setSource(SpriteData sprite, int[] pixels);

    public abstract void drawColumns(int x, int y, int[] pointsX, int[] pointsY, int[] pointsZ, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int width, int height, boolean flag);

    public abstract boolean tryPlace(LayerState entity, int x, int y, int z, int size, boolean flag);

    public abstract LayerState takeEntity(int x, int y, LayerState entity);

    public abstract void placeEntity(LayerState entity, int x, int y, int z, int size, boolean flag);

    public abstract void applyTile(int x, int y);

    /**
     * Stores the grid size that subclasses read through widthUnits and heightUnits.
     */
    public PaletteTable(int width, int height) {
        try {
            heightUnits = height;
            widthUnits = width;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "gh.<init>(" + width + ',' + height + ')');
        }
    }

    public abstract void reset();

    public abstract void setPixel(int x, int y, int color);

    public abstract void drawEntity(LayerState entity, int x, int y, int z, int size, boolean flag);
}
