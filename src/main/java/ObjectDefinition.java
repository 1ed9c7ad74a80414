/**
 * Decodes object values and map-region data from byte streams into shared scene state. decodeAll
 * reads opcodes until a zero and hands each one to decodeOpcode, which fills type, width, height
 * and yOffset; the constructor's defaults remain for any opcode that never appears. loadMapRegion
 * reads a region buffer in a fixed order: level-by-level 64x64 tiles, then environment (128) and
 * tile-flag (129) records, then, outside preview mode, store and entity records, placing one 8x8
 * chunk at a rotated scene origin. setEntryValue keeps growable id/value arrays per key in
 * EntryStore, and several static counters tally calls.
 */
public class ObjectDefinition extends CacheableNode {

    /**
     * Incremented once per decodeAll call.
     */
    public static int decodeCalls;
    /**
     * Incremented once per decodeOpcode call, unknown opcodes included.
     */
    public static int readCount;
    /**
     * Set to null by clearCaches, and by resetCaches unless keepCache is true; nothing in this
     * class fills it.
     */
    public static int[] cache;
    /**
     * Starts as 100 null slots; clearCaches nulls it, and so does setEntryValue whenever limit is
     * below 121.
     */
    public static String[] cachedNames;
    /**
     * Incremented once per loadMapRegion call.
     */
    public static int decodeCount;
    /**
     * Incremented once per setEntryValue call.
     */
    public static int updateCount;
    public static int cachedId;
    /**
     * Incremented once per resetCaches call.
     */
    public static int resetCount;

    /**
     * Read by opcode 2 as an unsigned short; 2048 until then.
     */
    public int width;
    /**
     * Read by opcode 4 with readShort, not the unsigned read used for width and height.
     */
    public int yOffset;
    /**
     * Read by opcode 1 as an unsigned byte; 0 until then.
     */
    public int type;
    /**
     * Read by opcode 3 as an unsigned short; 2048 until then.
     */
    public int height;

    static {
        // Sets every counter to zero and allocates the name slots before any method runs.
        decodeCalls = 0;
        readCount = 0;
        cache = null;
        cachedNames = new String[100];
        decodeCount = 0;
        updateCount = 0;
        cachedId = 0;
        resetCount = 0;
    }

    /**
     * Writes id and value into slot index of the entry found under key, creating the entry on
     * first use. A negative index skips the growth check and then throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setEntryValue(int key, boolean highBit, int id, int value, int limit, int index) {
        updateCount++;
        // The OR is done in int arithmetic before widening to long, so a set highBit makes the key
        // negative and sign-extends it. For example, key 5 with highBit gives -2147483643, while
        // key 5 without it gives 5, a separate entry.
        long l = (!highBit ? 0 : Integer.MIN_VALUE) | key;
        // A missing entry is created and stored under the same key, so later calls with that key
        // and flag reuse it.
        CachedEntry node = (CachedEntry) EntryStore.entries.get(l, (byte) -30);
        if (node == null) {
            node = new CachedEntry();
            EntryStore.entries.put(node, l, 1);
        }
        // Grow both arrays so that index fits, padding new ids with -1
        if (~index <= ~node.entryIds.length) {
            // The test ~index <= ~length means index >= length. For example, length 2 and index 4
            // give new arrays of length 5; slots 0 and 1 are copied and slots 2 and 3 are padded.
            int[] ids = new int[1 + index];
            int[] values = new int[1 + index];
            for (int i = 0; node.entryIds.length > i; i++) {
                ids[i] = node.entryIds[i];
                values[i] = node.entryValues[i];
            }
            // Stops before index itself, because that slot is written just below.
            for (int i = node.entryIds.length; ~i > ~index; i++) {
                ids[i] = -1;
                values[i] = 0;
            }
            node.entryValues = values;
            node.entryIds = ids;
        }
        node.entryIds[index] = id;
        node.entryValues[index] = value;
        // Any limit below 121 drops the name slots.
        if (limit < 121) {
            cachedNames = null;
        }
    }

    /**
     * Unknown opcodes read no bytes, so decodeAll reads the byte that follows as the next opcode.
     * decodeAll always passes marker 28114; any other marker also writes a fixed entry through
     * setEntryValue.
     */
    public void decodeOpcode(int group, int marker, int opcode, Stream stream) {
        if (opcode == 1) {
            type = stream.readUnsignedByte(-79);
        } else if (opcode == 2) {
            width = stream.readUnsignedShort((byte) 48);
        } else if (~opcode == -4) {
            height = stream.readUnsignedShort((byte) 48);
        } else if (opcode == 4) {
            yOffset = stream.readShort(79);
        }
        readCount++;
        if (marker != 28114) {
            setEntryValue(-103, true, -4, -126, -89, -118);
        }
    }

    /**
     * Decodes a region buffer and places the 8x8 chunk chosen by the low bits of baseX and baseY
     * at originX/originY, turned by rotation 0 to 3. It returns RegionEnvironment.values if a 128
     * record was read, else null. Preview mode decodes one level and skips grid clearing and the
     * store/entity section. Any RuntimeException is rethrown wrapped with a summary of the
     * arguments.
     */
    public static int[] loadMapRegion(boolean preview, int rotation, int baseX, int baseY, byte seed, PathGrid[] grids, int plane, int originX, int originY, int level, CollisionMap collisionMap, byte[] data) {
        try {
            decodeCount++;
            // Chunk column within the 64-wide region; baseX 13 gives (13 & 7) * 8 = 40, so the
            // chunk covers columns 40 to 47.
            int localX = (7 & baseX) * 8;
            int localY = 8 * (baseY & 7);
            int levels;
            if (!preview) {
                levels = 4;
            } else {
                levels = 1;
            }
            if (!preview) {
                // Only interior cells are cleared: x and y must be above 0 and below the scene
                // size minus 1, so border cells keep their flags.
                PathGrid grid = grids[plane];
                for (int a = 0; a < 8; a++) {
                    for (int b = 0; b < 8; b++) {
                        int x = originX + SourceHolder.rotateOrientation(7 & a, 7 & b, 0, rotation);
                        int y = originY - -TileRotationY.rotateY(false, a & 7, 7 & b, rotation);
                        if (~x < -1 && x < -1 + MapWidth.sceneWidth && y > 0 && ~y > ~(-1 + MapHeight.sceneHeight)) {
                            grid.updateFlags(x, y, -2097153);
                        }
                    }
                }
            }
            Stream stream = new Stream(data);
            // Java uses only the low five bits of these large shift counts; baseBits also has its
            // low six bits cleared.
            int baseBits = baseX << -575346941 & ~0x3f;
            int baseShift = (baseY & ~7) << 909785571;
            int dx = 0;
            int dy = 0;
            // Offsets of the neighbouring tile whose height is copied at the far edge: rotation 1
            // gives dy 1, rotation 2 gives both, rotation 3 gives dx 1 and rotation 0 gives
            // neither.
            if (~rotation == -2) {
                dy = 1;
            } else if (~rotation != -3) {
                if (rotation == 3) {
                    dx = 1;
                }
            } else {
                dy = 1;
                dx = 1;
            }
            int unusedMod = 53 % ((-86 - seed) / 34);
            // Every one of the levels x 64 x 64 tiles goes through decodeTile; those outside the
            // chunk or on another level get scene coordinates -1.
            for (int lvl = 0; lvl < levels; lvl++) {
                for (int lx = 0; lx < 64; lx++) {
                    for (int ly = 0; ~ly > -65; ly++) {
                        // The bounds include localX + 8 and localY + 8, so one extra column and
                        // row beyond the chunk reach the inner test.
                        if (~lvl == ~level && lx >= localX && lx <= localX - -8 && localY <= ly && 8 + localY >= ly) {
                            // With localX 40, columns 40 to 47 take this branch, and column 48
                            // takes the edge branch below.
                            if (~lx != ~(localX - -8) && ly != localY - -8) {
                                int px = SourceHolder.rotateOrientation(7 & lx, ly & 7, 0, rotation) + originX;
                                int py = TileRotationY.rotateY(false, 7 & lx, 7 & ly, rotation) + originY;
                                TileOutputStream.decodeTile(baseShift + ly, dx, preview, px, -115, rotation, dy, lx + baseBits, false, plane, py, stream);
                                // Tiles on the far edge copy their height across the chunk border
                                if (lx == 63 || ly == 63) {
                                    // Column or row 63 is treated as 64, one step past the region,
                                    // before the position is turned. With rotation 0, localX 56
                                    // and lx 63, tx = originX - 56 + 64 = originX + 8, the column
                                    // just past the chunk.
                                    int ex = lx == 63 ? 64 : lx;
                                    int ey = ~ly == -64 ? 64 : ly;
                                    int tx;
                                    int ty;
                                    if (~rotation == -1) {
                                        tx = originX + -localX + ex;
                                        ty = -localY - -ey + originY;
                                    } else if (rotation == 1) {
                                        tx = -localY - -ey + originX;
                                        ty = 8 + (originY + localX + -ex);
                                    } else if (~rotation == -3) {
                                        tx = 8 + (originX - (ex + -localX));
                                        ty = 8 + (originY + localY + -ey);
                                    } else {
                                        tx = localY + (-ey + originX) - -8;
                                        ty = -localX + ex + originY;
                                    }
                                    // The copy happens only when the target lies inside the scene.
                                    if (tx >= 0 && MapWidth.sceneWidth > tx && ty >= 0 && MapHeight.sceneHeight > ty) {
                                        TerrainData.heights[plane][tx][ty] = TerrainData.heights[plane][px + dx][py - -dy];
                                    }
                                }
                            } else {
                                // Edge tiles are placed by rotation here and then decoded as
                                // unrotated. sy goes in decodeTile's px position and sx in its py
                                // position. With rotation 0, sy = originX + lx - localX and sx =
                                // originY + ly - localY.
                                int sx;
                                int sy;
                                if (rotation == 0) {
                                    sx = ly - localY + originY;
                                    sy = originX - localX - -lx;
                                } else if (~rotation == -2) {
                                    sx = 8 + originY + -lx + localX;
                                    sy = ly - (localY - originX);
                                } else if (rotation == 2) {
                                    sx = 8 + originY - -localY - ly;
                                    sy = localX + -lx + originX + 8;
                                } else {
                                    sx = originY + -localX + lx;
                                    sy = -ly + (localY + (8 + originX));
                                }
                                TileOutputStream.decodeTile(baseShift + ly, 0, preview, sy, -105, 0, 0, baseBits + lx, true, plane, sx, stream);
                            }
                        } else {
                            TileOutputStream.decodeTile(0, 0, preview, -1, -124, 0, 0, 0, false, 0, -1, stream);
                        }
                    }
                }
            }
            // hasEnvironment decides the return value; flagsKept records whether any 129 block
            // wrote flags for this chunk.
            boolean hasEnvironment = false;
            boolean flagsKept = false;
            // Runs while offset < length; a byte other than 128 or 129 is stepped back over so the
            // next section reads it.
            while (~stream.offset > ~stream.buffer.length) {
                int opcode = stream.readUnsignedByte(-50);
                // 128: region environment values
                if (opcode == 128) {
                    RegionEnvironment.values[0] = stream.readUnsignedShort((byte) 48);
                    RegionEnvironment.values[1] = stream.readShort(125);
                    RegionEnvironment.values[2] = stream.readShort(96);
                    RegionEnvironment.values[3] = stream.readShort(109);
                    hasEnvironment = true;
                    RegionEnvironment.values[4] = stream.readUnsignedShort((byte) 48);
                    continue;
                }
                if (opcode != 129) {
                    stream.offset--;
                    break;
                }
                // 129: per-plane tile flags, either cleared or stored in 4x4 blocks
                if (TileFlags.flags == null) {
                    // Only the outer array is created here; each plane's array is created when a
                    // type-1 record first needs it.
                    TileFlags.flags = new byte[4][][];
                }
                // Reads one type byte for each of four planes pl. Every write goes to
                // TileFlags.flags[plane], and pl only decides, through level >= pl, whether the
                // record applies.
                for (int pl = 0; pl < 4; pl++) {
                    byte flag = stream.readByte(false);
                    // Type 0 zeroes the chunk area clamped to the scene. Columns run from originX
                    // up to, but not including, originX + 7; originX -3 gives columns 0 to 3.
                    if (flag == 0 && TileFlags.flags[plane] != null) {
                        if (level >= pl) {
                            int startX = originX;
                            int endX = 7 + originX;
                            int startY = originY;
                            int endY = originY - -7;
                            if (startY >= 0) {
                                // ~startY <= ~sceneHeight means startY >= sceneHeight.
                                if (~startY <= ~MapHeight.sceneHeight) {
                                    startY = MapHeight.sceneHeight;
                                }
                            } else {
                                startY = 0;
                            }
                            if (~endX > -1) {
                                endX = 0;
                            } else if (~MapWidth.sceneWidth >= ~endX) {
                                endX = MapWidth.sceneWidth;
                            }
                            if (startX < 0) {
                                startX = 0;
                            } else if (MapWidth.sceneWidth <= startX) {
                                startX = MapWidth.sceneWidth;
                            }
                            if (endY >= 0) {
                                if (~MapHeight.sceneHeight >= ~endY) {
                                    endY = MapHeight.sceneHeight;
                                }
                            } else {
                                endY = 0;
                            }
                            for (; startX < endX; startX++) {
                                for (int y = startY; endY > y; y++) {
                                    TileFlags.flags[plane][startX][y] = 0;
                                }
                            }
                        }
                    } else if (~flag == -2) {
                        if (TileFlags.flags[plane] == null) {
                            TileFlags.flags[plane] = new byte[1 + MapWidth.sceneWidth][1 + MapHeight.sceneHeight];
                        }
                        for (int bx = 0; ~bx > -65; bx += 4) {
                            for (int by = 0; ~by > -65; by += 4) {
                                byte value = stream.readByte(false);
                                if (level >= pl) {
                                    flagsKept = true;
                                    // ~(bx + 4) < ~cx means cx < bx + 4; only cells inside the
                                    // chunk are turned and stored.
                                    for (int cx = bx; ~(bx - -4) < ~cx; cx++) {
                                        for (int cy = by; 4 + by > cy; cy++) {
                                            if (cx >= localX && cx < localX + 8 && ~localY >= ~cy && ~cy > ~(localY + 8)) {
                                                int vx = SourceHolder.rotateOrientation(7 & cx, 7 & cy, 0, rotation) + originX;
                                                int vy = TileRotationY.rotateY(false, cx & 7, cy & 7, rotation) + originY;
                                                // The checks reduce to 0 <= vx < sceneWidth and 0 <=
                                                // vy < sceneHeight.
                                                if (~vx <= -1 && ~MapWidth.sceneWidth < ~vx && ~vy <= -1 && vy < MapHeight.sceneHeight) {
                                                    TileFlags.flags[plane][vx][vy] = value;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Record kind 0 replaces the store with a fresh one read from the stream, 2 extends
            // the current or a new store, and 1 lists entities. Any other kind throws
            // IllegalStateException, which the catch wraps.
            if (!preview) {
                VersionStore versionStore = null;
                while (~stream.offset > ~stream.buffer.length) {
                    int kind = stream.readUnsignedByte(-128);
                    if (kind != 0) {
                        if (kind != 1) {
                            if (~kind != -3) {
                                throw new IllegalStateException();
                            }
                            if (versionStore == null) {
                                versionStore = new VersionStore();
                            }
                            versionStore.decodeExtra(stream, 128);
                            continue;
                        }
                        int count = stream.readUnsignedByte(-125);
                        if (count > 0) {
                            for (int n = 0; ~n > ~count; n++) {
                                SceneEntry entity = new SceneEntry(stream);
                                // Kind 31 (~kind == -32) is followed by an unsigned short id whose
                                // definition supplies width, type, yOffset and height.
                                if (~entity.kind == -32) {
                                    ObjectDefinition objectDefinition = SequenceEffect.loadObjectDefinition(-3400, stream.readUnsignedShort((byte) 48));
                                    entity.applyDefinition((byte) 120, objectDefinition.width, objectDefinition.type, objectDefinition.yOffset, objectDefinition.height);
                                }
                                int tileX = entity.fineX >> -771879513;
                                int tileY = entity.fineY >> 1983997703;
                                if (~level == ~entity.plane && ~tileX <= ~localX && 8 + localX > tileX && localY <= tileY && tileY < 8 + localY) {
                                    // Only the low ten bits of each fine coordinate are turned,
                                    // and the shifted origin is then added.
                                    int newX = EntryPool.rotateQuarter(0x3ff & entity.fineX, rotation, 107, entity.fineY & 0x3ff) + (originX << 98070695);
                                    int newY = (originY << 1513826887) + SharedBuffers.rotateQuadrant(0x3ff & entity.fineX, (byte) -84, rotation, 0x3ff & entity.fineY);
                                    entity.fineX = newX;
                                    entity.fineY = newY;
                                    tileX = entity.fineX >> -1166977657;
                                    tileY = entity.fineY >> -886639289;
                                    if (tileX >= 0 && tileY >= 0 && ~MapWidth.sceneWidth < ~tileX && tileY < MapHeight.sceneHeight) {
                                        // The stored height becomes the terrain height at the tile
                                        // minus the entity's own height.
                                        entity.height = TerrainData.heights[level][tileX][tileY] + -entity.height;
                                        // Entities are added to the scene only when collisionMap
                                        // reports more than zero lights; otherwise they are
                                        // dropped after placement.
                                        if (collisionMap.getMaxLights() > 0) {
                                            MessageTemplate.addToScene(entity);
                                        }
                                    }
                                }
                            }
                        }
                        continue;
                    }
                    versionStore = new VersionStore(stream);
                }
                if (versionStore != null) {
                    // Only the last store built in this section is registered.
                    SceneTileFlags.setSceneEntry(originX >> 1749729571, (byte) -111, originY >> -1414888349, versionStore);
                }
            }
            // When no type-1 block wrote flags for this chunk, columns originX to originX + 6 and
            // rows originY to originY + 6 are zeroed without clamping, so those indices must lie
            // inside the plane's array.
            if (!flagsKept && TileFlags.flags != null && TileFlags.flags[plane] != null) {
                int endX = 7 + originX;
                int endY = originY + 7;
                for (int ix = originX; ix < endX; ix++) {
                    for (int iy = originY; ~endY < ~iy; iy++) {
                        TileFlags.flags[plane][ix][iy] = 0;
                    }
                }
            }
            if (!hasEnvironment) {
                return null;
            }
            // The shared static array is returned as it is, so later 128 records overwrite what
            // callers hold.
            return RegionEnvironment.values;
        } catch (RuntimeException exception) {
            // Arrays and objects show only as "{...}" or "null" in the message.
            throw ExceptionWrapper.wrap(exception, new StringBuilder("ra.B(").append(preview).append(',').append(rotation).append(',').append(baseX).append(',').append(baseY).append(',').append(seed).append(',').append(grids != null ? "{...}" : "null").append(',').append(plane).append(',').append(originX).append(',').append(originY).append(',').append(level).append(',').append(collisionMap != null ? "{...}" : "null").append(',').append(data != null ? "{...}" : "null").append(')').toString());
        }
    }

    /**
     * Resets loading-screen state and drops cache unless keepCache is set.
     */
    public static void resetCaches(boolean keepCache) {
        LoadingScreen.resetState(28450, false);
        if (!keepCache) {
            cache = null;
        }
        resetCount++;
        // The test passes only for a positive index; setting it to -1 afterwards stops a second
        // call from resetting the same bounds again.
        if (ClipboardHolder.lastIndex >= 0 && ClipboardHolder.lastIndex != 0) {
            AreaBounds.resetState(ClipboardHolder.lastIndex, (byte) -117);
            ClipboardHolder.lastIndex = -1;
        }
    }

    /**
     * Sets cache and cachedNames to null whatever marker is.
     */
    public static void clearCaches(byte marker) {
        try {
            cache = null;
            if (marker > -105) {
                cache = null;
            }
            cachedNames = null;
            return;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, new StringBuilder("ra.C(").append(marker).append(')').toString());
        }
    }

    /**
     * Decodes opcodes until a zero byte, passing 28114 so decodeOpcode never writes its side
     * entry.
     */
    public void decodeAll(Stream stream, int check, int group) {
        try {
            int unusedMod = 97 % ((-46 - check) / 36);
            decodeCalls++;
            while (true) {
                int opcode = stream.readUnsignedByte(-45);
                if (~opcode == -1) {
                    return;
                }
                decodeOpcode(group, 28114, opcode, stream);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, new StringBuilder("ra.F(").append(stream != null ? "{...}" : "null").append(',').append(check).append(',').append(group).append(')').toString());
        }
    }

    /**
     * Defaults kept when the stream lacks opcodes 1 to 4.
     */
    public ObjectDefinition() {
        yOffset = 0;
        type = 0;
        width = 2048;
        height = 2048;
    }
}
