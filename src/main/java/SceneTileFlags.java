/**
 * Keeps static scene-tile state and rebuilds terrain heights for a rectangle. propagateTileFlags
 * first sets each in-bounds cell 240 below the same cell on the level beneath, or to 0 on level 0.
 * It then copies heights into the rectangle's first column from just outside it. When mode is -54
 * or lower, it also copies the first row and picks a height for the start corner from a neighbour.
 * setFloorDecoration and setSceneEntry write into the shared DefaultServer.tiles and
 * RegionNode.stores grids.
 */
public class SceneTileFlags {
    public static int tileDirtyB = 0;
    /** A tile list dropped at logout (LoadingScreen.resetState). */
    public static LinkedList tileList;
    public static MenuData menuData;
    public static int stateUpdateCount;

    static {
        // Builds a ClanChatStrings with four translations of one suffix when the class is
        // initialized; no field here keeps the instance.
        new ClanChatStrings(" days.", " Tage.", " jours.", " dias.");
    }

    public static int shakeState;
    public static int tileDirtyA;
    public static int sceneEntryCount;
    public static int propagateCount;

    public static void clearTileCache(int dummy) {
        menuData = null;
        if (dummy != -4887) {
            clearTileCache(-35);
        }
    }

    public static void resetTileState(int spareValue, byte clearMode) {
        stateUpdateCount++;
        SpareState.spareStatic = spareValue;
        AnimatedObject.cache.removeAll(0);
        if (clearMode > -78) {
            resetTileState(111, (byte) 74);
        }
    }

    public static void propagateTileFlags(int startX, int count, int level, int mode, int startY, int spanY) {
        propagateCount++;
        // The outer i covers startX..startX+count-1 as the third heights index, checked against
        // sceneHeight. The inner x covers startY..startY+spanY-1 as the second index, checked
        // against sceneWidth, so cells outside the scene are skipped.
        for (int i = startX; i < count + startX; i++) {
            for (int x = startY; ~x > ~(startY - -spanY); x++) {
                if (~x <= -1 && ~MapWidth.sceneWidth < ~x && i >= 0 && ~i > ~MapHeight.sceneHeight) {
                    // For example, at level 2 a cell whose level-1 height is -480 becomes -720.
                    TerrainData.heights[level][x][i] = level <= 0 ? 0 : -240 + TerrainData.heights[level - 1][x][i];
                }
            }
        }
        // Copies the column just before startY into the rectangle's first column from startX+1 on;
        // the corner cell is left to the block below.
        if (startY > 0 && startY < MapWidth.sceneWidth) {
            for (int i = 1 + startX; i < count + startX; i++) {
                if (i >= 0 && ~MapHeight.sceneHeight < ~i) {
                    TerrainData.heights[level][startY][i] = TerrainData.heights[level][startY - 1][i];
                }
            }
        }
        if (mode <= -54) {
            if (startX > 0 && startX < MapHeight.sceneHeight) {
                // Same step along the other axis: each cell of row startX after startY takes the
                // height at startX-1.
                for (int i = startY + 1; ~(startY + spanY) < ~i; i++) {
                    if (i >= 0 && ~i > ~MapWidth.sceneWidth) {
                        TerrainData.heights[level][i][startX] = TerrainData.heights[level][i][startX - 1];
                    }
                }
            }
            if (startY >= 0 && startX >= 0 && MapWidth.sceneWidth > startY && MapHeight.sceneHeight > startX) {
                // On level 0, the corner copies the first nonzero height among its startY-1
                // neighbour, its startX-1 neighbour and the diagonal, and keeps 0 if all three are
                // 0.
                if (~level == -1) {
                    if (startY > 0 && ~TerrainData.heights[level][-1 + startY][startX] != -1) {
                        TerrainData.heights[level][startY][startX] = TerrainData.heights[level][startY - 1][startX];
                    } else if (startX > 0 && TerrainData.heights[level][startY][startX - 1] != 0) {
                        TerrainData.heights[level][startY][startX] = TerrainData.heights[level][startY][startX - 1];
                    } else if (~startY < -1 && startX > 0 && ~TerrainData.heights[level][startY - 1][-1 + startX] != -1) {
                        TerrainData.heights[level][startY][startX] = TerrainData.heights[level][startY - 1][startX - 1];
                    }
                } else if (startY > 0 && TerrainData.heights[level][-1 + startY][startX] != TerrainData.heights[level - 1][startY - 1][startX]) {
                    TerrainData.heights[level][startY][startX] = TerrainData.heights[level][-1 + startY][startX];
                } else if (startX > 0 && TerrainData.heights[level - 1][startY][startX - 1] != TerrainData.heights[level][startY][startX - 1]) {
                    TerrainData.heights[level][startY][startX] = TerrainData.heights[level][startY][-1 + startX];
                } else if (startY > 0 && ~startX < -1 && ~TerrainData.heights[level][-1 + startY][-1 + startX] != ~TerrainData.heights[-1 + level][-1 + startY][-1 + startX]) {
                    TerrainData.heights[level][startY][startX] = TerrainData.heights[level][-1 + startY][startX - 1];
                }
            }
        }
    }

    public static void setFloorDecoration(int plane, int x, int y, ClipGridSub1 decoration) {
        // Relies on ColorTween.createTile to fill this slot of DefaultServer.tiles when it is
        // empty; any earlier grid on the tile is replaced.
        if (DefaultServer.tiles[plane][x][y] == null) {
            ColorTween.createTile(plane, x, y);
        }
        DefaultServer.tiles[plane][x][y].grid = decoration;
    }

    public static void setSceneEntry(int plane, byte disableAllEntityModels, int x, VersionStore entry) {
        RegionNode.stores[plane][x] = entry;
        sceneEntryCount++;
        if (disableAllEntityModels > -98) {
            setSceneEntry(-77, (byte) -115, -123, null);
        }
    }
}
