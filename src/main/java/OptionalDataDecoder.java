/**
 * Spawns the locs of each loaded region's optional keyed file (OptionalDataStore.optionalData),
 * which has the loc file's layout (Settings2.decodeLocations); regions without one are skipped.
 */
public class OptionalDataDecoder {
	public static int decodeCount;

	public static void decodeOptionalData(byte guard) {
		decodeCount++;
		for (int i = 0; i < OptionalDataStore.optionalData.length; i++) {
			byte[] data = OptionalDataStore.optionalData[i];
			if (data == null)
				continue;
			int baseX = (RegionIdStore.regionIds[i] >> 8) * 64 - MapBaseX.unusedCount;
			int baseY = (RegionIdStore.regionIds[i] & 0xff) * 64 - MapBaseY.offsetY;
			Settings2.decodeLocations(Display.renderer, baseX, (byte) -117, false, baseY, data, SceneState.levels);
		}
	}
}
