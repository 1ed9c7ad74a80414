/**
 * Decodes the terrain of an instanced (dynamic) map region: every 8x8 chunk of the scene names a
 * chunk of a static map square (CacheBaseSub3.tileFlags[level][x][y], -1 for none: bits 1-2 the
 * rotation, 3-13 the source chunk y, 14-23 the source chunk x, 24-25 the source level), which
 * ObjectDefinition.loadMapRegion copies in rotated. The underwater pass takes only chunks of
 * source level 0, from the extra terrain files.
 */
public class InstanceTerrain {
	public static int loadCount;

	public static void prepareInstanceTerrain(int guard, boolean underwater) {
		loadCount++;
		byte[][] files = underwater ? ExtraMapDataStore.extraMapData : MapDataStore.mapData;
		int levels = underwater ? 1 : 4;
		for (int level = 0; level < levels; level++) {
			for (int x = 0; x < MapWidth.sceneWidth >> 3; x++) {
				for (int y = 0; y < MapHeight.sceneHeight >> 3; y++) {
					int chunk = SceneBase.levelData[level][x][y];
					if (chunk == -1)
						continue;
					int sourceLevel = chunk >> 24 & 0x3;
					if (underwater && sourceLevel != 0)
						continue;
					int rotation = chunk >> 1 & 0x3;
					int chunkX = chunk >> 14 & 0x3ff;
					int chunkY = chunk >> 3 & 0x7ff;
					int region = (chunkX / 8 << 8) + chunkY / 8;
					for (int i = 0; i < RegionIdStore.regionIds.length; i++) {
						if (RegionIdStore.regionIds[i] == region && files[i] != null) {
							int[] environment = ObjectDefinition.loadMapRegion(underwater, rotation, chunkX, chunkY, (byte) -16,
									SceneState.levels, level, x * 8, y * 8, sourceLevel, Display.renderer, files[i]);
							if (environment != null)
								LightingUpdater.environment = environment.clone();
							break;
						}
					}
				}
			}
		}
	}
}
