/**
 * Static helpers for the player view. updatePlayers reads an update mask for each actor from
 * PacketState.inBuffer and hands it to SceneCommandQueue.readAppearanceUpdate. The other methods
 * set camera and level state, set the wall references on one tile to null, or drop the shared
 * pending and player lists. The static initializer creates both lists, so after clearCaches or
 * updatePlayers(true) pendingList stays null until something else reassigns it.
 */
public class WorldView extends Node {

    public static LinkedList pendingList;
    public static ActorList playerList;
    public static int lastTileCount;
    public static int tileCount;
    public static int updateCount;
    public static int resetCount;
    public static int defaultColor;
    public static int defaultOffset;
    /**
     * Reads one flag mask per actor for the first UpdatedPlayers.count entries of
     * OutputStreamImpl.updatedIndices. The stream is read sequentially, so changing this order would misread
     * every later actor's bytes.
     */
    public static void updatePlayers(boolean clearPending) {
        try {
            if (clearPending) {
                pendingList = null;
            }
            for (int i = 0; ~i > ~UpdatedPlayers.count; i++) {
                int actorIndex = OutputStreamImpl.updatedIndices[i];
                PlayerEntity actor = ImageCache.images[actorIndex];
                int flags = PacketState.inBuffer.readUnsignedByte(-14);

                if (~(flags & 8) != -1) {
                    // Java masks this shift count to 8, so a set 8 bit pulls a second byte into
                    // bits 8 to 15: a first byte of 0x08 and a second of 0x01 give the mask 0x108.
                    flags += PacketState.inBuffer.readUnsignedByte(-22) << -770568184;
                }

                SceneCommandQueue.readAppearanceUpdate(15878, flags, actor, actorIndex);
            }
            updateCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "qn.D(" + clearPending + ')');
        }
    }

    public static void setViewport(int level, int pitch) {
        try {
            CameraState.pitchTarget = pitch;
            LevelState.activeLevel = level;
            resetCount++;
            // pitchTarget ends as -1 whatever pitch was passed, and this happens before
            // clampScroll(0) runs.
            CameraState.pitchTarget = -1;
            EmptyInputStream.clampScroll(0);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "qn.C(" + level + ',' + pitch + ')');
        }
    }

    public static void clearTileCaches(int plane, int x, int y) {
        TileEntry tile = DefaultServer.tiles[plane][x][y];
        // A null tile slot is left alone; on an existing tile both wall references are cleared.
        if (tile != null) {
            if (tile.wall != null) {
                tile.wall = null;
            }
            if (tile.wall2 != null) {
                tile.wall2 = null;
            }
        }
    }

    public static void clearCaches(boolean keepPending) {
        try {
            playerList = null;
            if (!keepPending) {
                pendingList = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "qn.A(" + keepPending + ')');
        }
    }

    static {
        pendingList = new LinkedList();
        playerList = new ActorList(128);
        defaultColor = 16777215;
        defaultOffset = 0;
    }
}
