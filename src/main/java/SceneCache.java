/**
 * The scene's per-map contents that a new map replaces: clearScene drops the lights of the last
 * map (SceneObjectArray.entries and their per-tile numbers) and makes the per-tile light table
 * for the new one. shadows is the ground-shadows setting (a bit of the client status hash).
 */
public class SceneCache {
	public static boolean shadows = true;
	public static int clearCount;

	public static void clearScene(int guard) {
		clearCount++;
		SceneObjectArray.resetArrays(guard, true);
		TileEntryMap.tileEntries = new int[4][MapWidth.sceneWidth][MapHeight.sceneHeight];
	}
}
