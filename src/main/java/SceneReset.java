/**
 * Holds static scratch state and resets every map tile to the shared empty tile, counting each
 * reset. dispose drops the static buffers and, for a non-zero argument, also clears the tiles.
 */
public class SceneReset {
    public static BitReverser bitReverser = new BitReverser(50);
    public static int clearCount = 0;
    public static int pendingCount;
    public static int[] scratch = new int[4096];

    public static void clearTiles(boolean clear) {
        try {
            if (clear) {
                for (int i = 0; i < MapState.mapTiles.length; i++) {
                    // ~length < ~j holds exactly when j < length, so j covers the whole row.
                    for (int j = 0; ~MapState.mapTiles[i].length < ~j; j++)
                        MapState.mapTiles[i][j] = TileDefaults.emptyTile;
                }
                clearCount++;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "hh.B(" + clear + ')');
        }
    }

    public static void dispose(int x) {
        bitReverser = null;
        scratch = null;
        if (x != 0)
            clearTiles(true);
    }

}
