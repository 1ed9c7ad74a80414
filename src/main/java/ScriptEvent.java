/*
 * Static helpers tied to scene objects. One looks up a direction offset from one of two tables.
 * One removes the first object of a given class anchored on a tile. One fills a SpawnRequest and
 * appends it to PendingSpawns.spawnQueue. releaseFrame and queueSpawn can set the shared frame to
 * null, and releaseFrame can also null buffer, so readers must allow for null.
 */
import java.awt.Frame;

public class ScriptEvent extends Node {
    public Object[] objects;
    public int originY;
    public int levelIndex;
    public int pendingCount;
    public int rotation;
    public boolean active;
    public CacheHandle handle;
    public CacheHandle otherHandle;
    public int originX;
    public static int spawnCalls;
    public String label;
    public static int idCounter = 1;
    public static Buffer buffer = new Buffer();
    public static int directionCalls;
    public static Frame frame;
    public static boolean flag = false;

    public static int lookupDirectionOffset(int index, int check, int mode) {
        try {
            directionCalls++;
            if (check != -28849)
                lookupDirectionOffset(77, 76, 120);
            // ~mode == -2 is mode == 1, so modes 1 and 3 read DirectionTable and any other mode
            // reads BackupDirectionTable. The index is masked to 0..3; for example, 6 gives 2 and
            // -1 gives 3.
            if (~mode == -2 || mode == 3)
                return DirectionTable.offsets[3 & index];
            return BackupDirectionTable.offsets[3 & index];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "wi.C(" + index + ',' + check + ',' + mode + ')');
        }
    }

    public static void releaseFrame(int i) {
        try {
            frame = null;
            // frame is cleared on every call, buffer only when i is 42 or more.
            if (i >= 42)
                buffer = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "wi.D(" + i + ')');
        }
    }

    public static void removeEntitiesOfType(int plane, int x, int y, Class type) {
        TileEntry entry = DefaultServer.tiles[plane][x][y];
        // A tile with no entry is left alone. Otherwise only the first object is removed whose
        // class is type or a subtype and whose anchor tile is exactly (x, y).
        if (entry != null) {
            for (DefaultServer node = entry.objectList; node != null; node = node.next) {
                Renderable cached = node.sceneObject;
                if (type.isAssignableFrom(cached.getClass())
                        && cached.minTileX == x
                        && cached.minTileY == y) {
                    RasterizerEntry.removeLocationFromTiles(cached);
                    break;
                }
            }
        }
    }

    public static void queueSpawn(int type, int slot, int tileX, int tileY, int width, int height, int fromX, int fromY, int size, byte delay, int extra1, int extra2, int extra3) {
        try {
            spawnCalls++;
            SpawnRequest spawn = new SpawnRequest();
            spawn.width = width;
            spawn.type = type;
            spawn.extra1 = extra1;
            spawn.tileY = tileY;
            spawn.extra2 = extra2;
            spawn.extra3 = extra3;
            spawn.size = size;
            // Side effect: a delay of -3 or more clears the shared frame. The delay itself is
            // never stored in the request.
            if (delay >= -3)
                frame = null;
            spawn.height = height;
            spawn.tileX = tileX;
            spawn.fromY = fromY;
            spawn.fromX = fromX;
            spawn.slot = slot;
            // The filled request goes to the end of PendingSpawns.spawnQueue.
            PendingSpawns.spawnQueue.addLast((byte) 114, spawn);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "wi.B(" + type + ',' + slot + ',' + tileX + ',' + tileY + ',' + width + ',' + height + ',' + fromX + ',' + fromY + ',' + size + ',' + delay + ',' + extra1 + ',' + extra2 + ',' + extra3 + ')');
        }
    }
}
