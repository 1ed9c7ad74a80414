/**
 * Static helpers for scene data. addSceneEntry finds or creates a keyed entry in
 * SceneEntryList.entryQueue and overwrites its values. readRectangles turns a loader's int payload
 * into groups of four values. asByteArray turns a buffer object into bytes, loadPluginInstance
 * builds a class by name, and isPathClear tests tile corner points against the camera. Most
 * methods count their calls and rethrow RuntimeExceptions through ExceptionWrapper.wrap with their
 * arguments. addSceneEntry calls loadPluginInstance on reset, which changes lastState.
 * clearSceneEntries drops the shared entries array, so later readers must expect null.
 */
public class IntPairNode extends Node {
    public int tileIndex;
    public static int newInstanceCalls;
    /**
     * Set to -13 by clearSceneEntries(false), and to 1 by loadPluginInstance for any argument
     * except -9088.
     */
    public static int lastState;
    /**
     * Shared table of 32768 slots; once clearSceneEntries runs, it is null.
     */
    public static NpcEntity[] entries = new NpcEntity[32768];
    public static int bytesCalls;
    public static int pendingCount;
    public int flagsValue;
    public static int addCalls;
    public static int removeCount;
    public static int decodeCalls;

    public static void clearSceneEntries(boolean icicle) {
        try {
            if (!icicle)
                lastState = -13;
            // The array is dropped whatever icicle is; only lastState depends on icicle.
            entries = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ce.F(" + icicle + ')');
        }
    }

    public static SessionConfig[] readRectangles(AsyncLoader loader, int threshold) {
        try {
            decodeCalls++;
            // An unready loader gives an empty array and no request is made.
            if (!loader.isReady(21))
                return new SessionConfig[0];
            AsyncResult asyncResult = loader.request((byte) -128);
            // wait until the request is no longer pending
            while (asyncResult.flags == 0)
                MapDefinition.appendLong(10L, (byte) -32);
            // ~flags == -3 means flags == 2, which yields an empty array. Any other non-zero flags
            // value is read as an int[] payload.
            if (~asyncResult.flags == -3)
                return new SessionConfig[0];
            int[] data = (int[]) asyncResult.payload;
            // Java uses only the low five bits of an int shift count, so this count is a shift by
            // 2. The array gets data.length / 4 entries and up to three trailing ints are ignored;
            // for example, 9 ints give 2 rectangles.
            SessionConfig[] configs = new SessionConfig[data.length >> -1595939934];
            // Once the payload is complete, a threshold below 52 returns null rather than an empty
            // array, and the array built above is discarded.
            if (threshold < 52)
                return null;
            // ~configs.length < ~i is i < configs.length. Each shift below is also by 2, so
            // rectangle i reads four consecutive ints from 4 * i as x, height, width, y. For i = 1
            // that is data[4] to data[7].
            for (int i = 0; ~configs.length < ~i; i++) {
                SessionConfig config = new SessionConfig();
                configs[i] = config;
                config.pixelX = data[i << 1631363330];
                config.pixelHeight = data[1 + (i << -1861524414)];
                config.pixelWidth = data[2 + (i << 1818694914)];
                config.pixelY = data[(i << 177771138) - -3];
            }
            return configs;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ce.E(" + (loader != null ? "{...}" : "null") + ',' + threshold + ')');
        }
    }

    public static byte[] asByteArray(boolean copy, int depth, Object buffer) {
        try {
            bytesCalls++;
            if (buffer == null)
                return null;
            // A byte[] is returned as is, unless copy is set, in which case Compression.copyBytes
            // supplies the result.
            if (buffer instanceof byte[]) {
                byte[] bytes = (byte[]) buffer;
                if (copy)
                    return Compression.copyBytes(-82, bytes);
                return bytes;
            }
            if (!(buffer instanceof ByteHolder)) {
                // Anything that is neither a byte[] nor a ByteHolder ends in an
                // IllegalArgumentException, wrapped below. The nested call with a null buffer only
                // adds one more to bytesCalls and returns null.
                if (depth >= -10)
                    asByteArray(true, 93, null);
                throw new IllegalArgumentException();
            }
            ByteHolder holder = (ByteHolder) buffer;
            return holder.toByteArray(11499);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ce.B(" + copy + ',' + depth + ',' + (buffer != null ? "{...}" : "null") + ')');
        }
    }

    public static NullEntry loadPluginInstance(int parameterIndex) {
        try {
            newInstanceCalls++;
            if (parameterIndex != -9088)
                lastState = 1;
            try {
                // The class is looked up by name and built with its no-argument constructor. A
                // missing class, a failed construction or a failed cast to NullEntry is caught and
                // gives null.
                return (NullEntry) Class.forName("Class111_Sub1").newInstance();
            } catch (Throwable throwable) {
                return null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ce.A(" + parameterIndex + ')');
        }
    }

    public static boolean isPathClear(int plane, int tileX, int tileY, int flag) {
        // Tiles outside ViewBounds are never clear. Coordinates are 128 per tile, so tileX 3
        // starts at 384. The three derived heights sit 120, 230 and 238 below the tile height
        // minus one.
        if (!ViewBounds.isTileVisible(plane, tileX, tileY))
            return false;
        int startX = tileX << 7;
        int startY = tileY << 7;
        int height = ImageSource.paletteTables[plane].getHeight(tileX, tileY) - 1;
        int height1 = height - 120;
        int height2 = height - 230;
        int height3 = height - 238;
        // side checks for flags 1, 2, 4 and 8
        if (flag < 16) {
            // Each side test checks the two corners of one tile edge. It tests at tile height only
            // when the camera is past that edge, at height1 only above plane 0, and always at
            // height2, and the first hidden point returns false. Flag 1 uses the edge at startX,
            // with the first pair when startX > cameraX.
            if (flag == 1) {
                if (startX > CameraState.cameraX) {
                    if (!CacheableNode.isPointVisible(startX, height, startY))
                        return false;
                    if (!CacheableNode.isPointVisible(startX, height, startY + 128))
                        return false;
                }
                if (plane > 0) {
                    if (!CacheableNode.isPointVisible(startX, height1, startY))
                        return false;
                    if (!CacheableNode.isPointVisible(startX, height1, startY + 128))
                        return false;
                }
                if (!CacheableNode.isPointVisible(startX, height2, startY))
                    return false;
                if (!CacheableNode.isPointVisible(startX, height2, startY + 128))
                    return false;
                return true;
            }
            // Flag 2 uses the edge at startY + 128, with the first pair when startY < cameraY.
            if (flag == 2) {
                if (startY < CameraState.cameraY) {
                    if (!CacheableNode.isPointVisible(startX, height, startY + 128))
                        return false;
                    if (!CacheableNode.isPointVisible(startX + 128, height, startY + 128))
                        return false;
                }
                if (plane > 0) {
                    if (!CacheableNode.isPointVisible(startX, height1, startY + 128))
                        return false;
                    if (!CacheableNode.isPointVisible(startX + 128, height1, startY + 128))
                        return false;
                }
                if (!CacheableNode.isPointVisible(startX, height2, startY + 128))
                    return false;
                if (!CacheableNode.isPointVisible(startX + 128, height2, startY + 128))
                    return false;
                return true;
            }
            // Flag 4 uses the edge at startX + 128, with the first pair when startX < cameraX.
            if (flag == 4) {
                if (startX < CameraState.cameraX) {
                    if (!CacheableNode.isPointVisible(startX + 128, height, startY))
                        return false;
                    if (!CacheableNode.isPointVisible(startX + 128, height, startY + 128))
                        return false;
                }
                if (plane > 0) {
                    if (!CacheableNode.isPointVisible(startX + 128, height1, startY))
                        return false;
                    if (!CacheableNode.isPointVisible(startX + 128, height1, startY + 128))
                        return false;
                }
                if (!CacheableNode.isPointVisible(startX + 128, height2, startY))
                    return false;
                if (!CacheableNode.isPointVisible(startX + 128, height2, startY + 128))
                    return false;
                return true;
            }
            // Flag 8 uses the edge at startY, with the first pair when startY > cameraY.
            if (flag == 8) {
                if (startY > CameraState.cameraY) {
                    if (!CacheableNode.isPointVisible(startX, height, startY))
                        return false;
                    if (!CacheableNode.isPointVisible(startX + 128, height, startY))
                        return false;
                }
                if (plane > 0) {
                    if (!CacheableNode.isPointVisible(startX, height1, startY))
                        return false;
                    if (!CacheableNode.isPointVisible(startX + 128, height1, startY))
                        return false;
                }
                if (!CacheableNode.isPointVisible(startX, height2, startY))
                    return false;
                if (!CacheableNode.isPointVisible(startX + 128, height2, startY))
                    return false;
                return true;
            }
        }
        // Every flag not handled above reaches this centre test at height3, including other values
        // under 16 such as 0 or 3. Flags 16, 32, 64 and 128 then each check one corner at height2,
        // and any other value returns true once the centre is visible.
        if (!CacheableNode.isPointVisible(startX + 64, height3, startY + 64))
            return false;
        if (flag == 16) {
            if (!CacheableNode.isPointVisible(startX, height2, startY + 128))
                return false;
            return true;
        }
        if (flag == 32) {
            if (!CacheableNode.isPointVisible(startX + 128, height2, startY + 128))
                return false;
            return true;
        }
        if (flag == 64) {
            if (!CacheableNode.isPointVisible(startX + 128, height2, startY))
                return false;
            return true;
        }
        if (flag == 128) {
            if (!CacheableNode.isPointVisible(startX, height2, startY))
                return false;
            return true;
        }
        return true;
    }

    public static void addSceneEntry(int layer, int group, int index, int data, int state, int x, int y, int flags, boolean reset, int count) {
        try {
            addCalls++;
            InterfaceValue entry = null;
            // Linear search for the entry whose four keys all match. The first match wins, so
            // duplicates further along are never reached. ~x == ~keyA is simply x == keyA.
            for (InterfaceValue candidate = (InterfaceValue) SceneEntryList.entryQueue.getFirst((byte) -128); candidate != null; candidate = (InterfaceValue) SceneEntryList.entryQueue.next(true)) {
                if (~x == ~candidate.keyA
                        && candidate.keyB == index
                        && layer == candidate.keyC
                        && y == candidate.kind) {
                    entry = candidate;
                    break;
                }
            }
            // A new entry gets its keys, is filled by SceneLoader.loadInterfaceValues and is
            // appended at the queue's end before the value fields below are set.
            if (entry == null) {
                entry = new InterfaceValue();
                entry.keyA = x;
                entry.kind = y;
                entry.keyB = index;
                entry.keyC = layer;
                SceneLoader.loadInterfaceValues(entry, false);
                SceneEntryList.entryQueue.addLast((byte) 127, entry);
            }
            // With reset, loadPluginInstance(-47) runs only for its side effects of setting
            // lastState to 1 and counting a call; its result is dropped.
            if (reset)
                loadPluginInstance(-47);
            // Whether found or new, the entry's five value fields are overwritten, with count
            // stored in id.
            entry.data = data;
            entry.group = group;
            entry.id = count;
            entry.flags = flags;
            entry.state = state;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "ce.C(" + layer + ','
                    + group + ',' + index + ',' + data + ','
                    + state + ',' + x + ',' + y + ','
                    + flags + ','
                    + reset + ',' + count + ')');
        }
    }
}
