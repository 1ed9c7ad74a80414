/**
 * Spawns the locs of every loaded map region into the scene (Settings2.decodeLocations): the
 * main loc files, or for the underwater pass the extra ones, which add no collision.
 */
public class ObjectLoader {
	public static int loadCount;

	public static void loadObjects(int guard, boolean underwater) {
		loadCount++;
		byte[][] files = underwater ? ExtraObjectDataStore.extraObjectData : ObjectDataStore.objectData;
		for (int i = 0; i < files.length; i++) {
			byte[] data = files[i];
			if (data == null)
				continue;
			int baseX = (RegionIdStore.regionIds[i] >> 8) * 64 - MapBaseX.unusedCount;
			int baseY = (RegionIdStore.regionIds[i] & 0xff) * 64 - MapBaseY.offsetY;
			Settings2.decodeLocations(Display.renderer, baseX, (byte) -117, underwater, baseY, data, SceneState.levels);
		}
	}
}
