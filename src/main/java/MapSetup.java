/**
 * Sizes the square scene and sets map-location text. setMapSize looks up a new side length in
 * MapSizes.mapSizes and reallocates every per-tile grid, all four levels, the collision flags and
 * the scene itself to that size. setMessageText refreshes the CachedLocation for a target and
 * stores its text.
 */
public class MapSetup {
    public static int setCount;
    public static int zeroCounter = 0;
    public static int messageCount;
    public static VersionStore versionStore;
    public static int spareFlag = 0;

    public static void setMessageText(int index, String text, int target) {
        try {
            messageCount++;
            CachedLocation entry = LocationCache.getCachedLocation((byte)111, 3, target);
            entry.refresh(115);
            if (index != 4) {
                setMapSize((byte)-98, -20);
            }
            entry.text = text;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("d.C(").append(index).append(',').append(text != null ? "{...}" : "null")
                    .append(',').append(target).append(')').toString());
        }
    }

    /** The world-map area's files are in (BlurOperation.advanceLoading): what the previous area built is dropped before this one is built. */
    public static void prepare(int guard) {
        CameraZoomState.resetState();
    }

    public static void clearSceneCache(byte flag) {
        try {
            if (flag != -10) {
                spareFlag = 19;
            }
            versionStore = null;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, new StringBuilder("d.B(").append(flag).append(')').toString());
        }
    }

    public static void setMapSize(byte index, int size) {
        try {
            setCount++;
            // An unchanged size rebuilds nothing. currentSize is written last, so a failure
            // partway keeps the old value and the next call rebuilds again.
            if (IntWrapper.currentSize != size) {
                MapWidth.sceneWidth = MapHeight.sceneHeight = MapSizes.mapSizes[size];
                // With sceneWidth 104, the second argument is (int)(34.46 * 104) = 3583.
                Display.renderer.setHeight(50, (int)(34.46 * MapWidth.sceneWidth));
                TileData.tileData = new int[MapWidth.sceneWidth][MapHeight.sceneHeight];
                TileValues.tileValues = new int[MapWidth.sceneWidth][MapHeight.sceneHeight];
                // Both shift counts reduce to 3 under five-bit masking, so levelData here and the
                // scene given to initScene hold one entry per 8 by 8 cells; 104 gives 13.
                SceneBase.levelData = new int[4][MapWidth.sceneWidth >> 818021923][MapHeight.sceneHeight >> 1354610595];
                if (index != -83) {
                    setMessageText(-97, null, 19);
                }

                for (int level = 0; level < 4; level++) {
                    SceneState.levels[level] = SceneRenderer.createGrid(-116, MapWidth.sceneWidth, MapHeight.sceneHeight);
                }

                TileData.tileFlags = new byte[4][MapWidth.sceneWidth][MapHeight.sceneHeight];
                LocationCache.allocateCollisionFlags(MapHeight.sceneHeight, MapWidth.sceneWidth, true, 4);
                SceneLoader.initScene(MapWidth.sceneWidth >> 275604579, MapHeight.sceneHeight >> -243397725, -73, Display.renderer);
                IntWrapper.currentSize = size;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception,
                    new StringBuilder("d.A(").append(index).append(',').append(size).append(')').toString());
        }
    }
}
