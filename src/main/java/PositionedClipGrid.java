/**
 * Base for clip grids with an X, Y, Z position and an active flag, grouped with static map-loading
 * helpers and shared archive and byte caches. buildTiles turns each plane's heights in TerrainData
 * into terrain through the CollisionMap. clearPendingEntries sends a packet and clears matching
 * sessions in the global node cache, and clearCaches drops the cached bytes and both archives. Of
 * the overrides, resetState and linkNeighbour always end by throwing a wrapped exception, and
 * isValid always returns false.
 */
public abstract class PositionedClipGrid extends ClipGrid {
    public static byte[][] cachedBytes;
    public int positionY;
    public boolean active;
    public int positionZ;
    public int positionX;
    public static int invalidateCount;
    public static int clearCount;
    public static int resetCount;
    public static int toggleCount;
    public static int loadCount;
    public static Archive secondArchive;
    public static Archive firstArchive;
    public static boolean stateFlag = false;
    public static boolean loaded;

    public static void buildTiles(int[][] offsets, int check, CollisionMap map, boolean lowDetail, int planeCount) {
        try {
            // Nothing runs unless check is -1; loadCount then rises once per call, not once per
            // plane.
            if (check == -1) {
                // ~planeCount < ~plane means plane < planeCount, so planes 0 through planeCount -
                // 1 are built.
                for (int plane = 0; ~planeCount < ~plane; plane++) {
                    // heights relative to the given offsets, or none when no offsets are passed
                    int[][] relativeHeights = null;
                    if (offsets != null) {
                        // One extra row and column because both loops run inclusive to sceneWidth
                        // and sceneHeight; ~sceneHeight <= ~y means y <= sceneHeight.
                        relativeHeights = new int[MapWidth.sceneWidth + 1][MapHeight.sceneHeight + 1];
                        for (int y = 0; ~MapHeight.sceneHeight <= ~y; y++) {
                            for (int x = 0; x <= MapWidth.sceneWidth; x++)
                                relativeHeights[x][y] = TerrainData.heights[plane][x][y] - offsets[x][y];
                        }
                    }
                    int groundFlags = 0;
                    int lightFlags = 0;
                    // Low detail skips every bit set in this block. For example, lowDetail with
                    // groundToggle set yields groundFlags 0 and lightFlags 0x7.
                    if (!lowDetail) {
                        if (GroundState.groundToggle)
                            groundFlags |= 0x2;
                        if (DetailClipGrid.texturedGround)
                            lightFlags |= 0x8;
                        if (SceneDetail.level != 0) {
                            // ~plane == -1 means plane == 0, so with a nonzero level plane 0
                            // always gets 0x10, and other planes get it only when tileSize is at
                            // least 96.
                            if (~plane == -1 || HeightSettings.tileSize >= 96)
                                lightFlags |= 0x10;
                            groundFlags |= 0x1;
                        }
                    }
                    // Applied whether or not lowDetail is set.
                    if (GroundState.groundToggle)
                        lightFlags |= 0x7;
                    PaletteTable ground = map.createTerrain(MapWidth.sceneWidth, MapHeight.sceneHeight, TerrainData.heights[plane], relativeHeights, 128, groundFlags, lightFlags);
                    ScrollState.setSoundSlot(plane, ground);
                }
                loadCount++;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oj.E(" + (offsets != null ? "{...}" : "null") + ',' + check + ',' + (map != null ? "{...}" : "null") + ',' + lowDetail + ',' + planeCount
                    + ')');
        }
    }

    public static void clearPendingEntries(int entryIndex, boolean forceRemove) {
        ActiveState.pendingClears++;
        // The packet value is entryIndex XORed with 0xfffffffe.
        OutgoingPackets.outStream.sendPacket(71, 0xfffffffe ^ entryIndex);
        clearCount++;
        // Iteration starts at key entryIndex + entryIndex. When the current entry is no longer
        // linked, it restarts at key entryIndex and stops if that lookup gives nothing.
        for (Session entry = (Session) GlobalState.nodeCache.startIteration((entryIndex + entryIndex)); entry != null; entry = (Session) GlobalState.nodeCache.nextNode(-1)) {
            if (!entry.isLinked((byte) 35)) {
                if ((entry = (Session) GlobalState.nodeCache.startIteration(entryIndex)) == null)
                    break;
            }
            // ~flagsValue == -1 means flagsValue == 0; only those sessions have their tile entries
            // cleared.
            if (~entry.flagsValue == -1)
                ComponentCanvas.clearTileEntries(entry, true, forceRemove, (byte) 111);
        }
        // The active handle is marked for redraw once and then cleared, so a repeat call skips
        // this step.
        if (ActiveState.activeHandle != null) {
            WidgetRedraw.markDirty(ActiveState.activeHandle, (byte) 83);
            ActiveState.activeHandle = null;
        }
    }

    @Override
    public void resetState(int check) {
        try {
            // Drops cachedBytes for any check but 6; the call still always throws.
            if (check != 6)
                cachedBytes = null;
            invalidateCount++;
            throw new IllegalStateException();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("oj.Q(").append(check).append(')').toString());
        }
    }

    @Override
    public void linkNeighbour(boolean flag, byte check, int x, int y, ClipGrid other, int z, CollisionMap map) {
        try {
            // (check + 16) / 62 is zero for checks -77 through 45, such as 0, so the division
            // throws ArithmeticException; other checks reach the explicit throw, and the catch
            // wraps both.
            int guard = -28 / ((check + 16) / 62);
            resetCount++;
            throw new IllegalStateException();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oj.O(" + flag + ',' + check + ',' + x + ',' + y + ',' + (other != null ? "{...}" : "null") + ',' + z + ','
                    + (map != null ? "{...}" : "null") + ')');
        }
    }

    public static void clearCaches(int check) {
        try {
            // cachedBytes is cleared before the division. So when (check + 6) / 59 is zero, as
            // with check 0 (6 / 59 = 0), the call throws with cachedBytes already null but both
            // archives still set.
            cachedBytes = null;
            int guard = -114 % ((check + 6) / 59);
            firstArchive = null;
            secondArchive = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oj.F(" + check + ')');
        }
    }

    @Override
    public boolean isValid(boolean flag) {
        try {
            // A false flag clears stateFlag; the result is false either way.
            if (!flag)
                stateFlag = false;
            toggleCount++;
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("oj.P(").append(flag).append(')').toString());
        }
    }

    static {
        // Builds one message in English, German, French and Portuguese.
        new ClanChatStrings("I can't reach that!", "Da kommst du nicht hin.", "Je ne peux pas l'atteindre !", "Não consigo alcançar!");
        loaded = false;
    }
}
