/**
 * Decodes the terrain file of every loaded map region (the surface files, or for the underwater
 * pass the extra ones) into the scene, one 8x8 chunk at a time through the map-square decoder
 * ObjectDefinition.loadMapRegion with no rotation; chunks outside the scene are skipped.
 *
 * A terrain file holds, for each of its levels (4, or 1 in an underwater file), 64 x 64 tile
 * records in x-major order (TileOutputStream.decodeTile: landscape flags, height, underlay,
 * overlay, overlay shape and rotation), then the optional sections loadMapRegion reads (128: the
 * region's environment, 129: per-level occlusion flags in 4x4 blocks) and the chunk settings and
 * lights (kinds 0, 1, 2).
 */
public class TerrainLoader {
	public static int loadCount;

	public static void prepareTerrain(int guard, boolean underwater) {
		loadCount++;
		byte[][] files = underwater ? ExtraMapDataStore.extraMapData : MapDataStore.mapData;
		int levels = underwater ? 1 : 4;
		for (int i = 0; i < files.length; i++) {
			byte[] data = files[i];
			if (data == null)
				continue;
			int regionX = RegionIdStore.regionIds[i] >> 8;
			int regionY = RegionIdStore.regionIds[i] & 0xff;
			int baseX = regionX * 64 - MapBaseX.unusedCount;
			int baseY = regionY * 64 - MapBaseY.offsetY;
			for (int level = 0; level < levels; level++) {
				for (int chunkX = 0; chunkX < 8; chunkX++) {
					for (int chunkY = 0; chunkY < 8; chunkY++) {
						int originX = baseX + chunkX * 8;
						int originY = baseY + chunkY * 8;
						if (originX < 0 || originY < 0 || originX >= MapWidth.sceneWidth || originY >= MapHeight.sceneHeight)
							continue;
						int[] environment = ObjectDefinition.loadMapRegion(underwater, 0, regionX * 8 + chunkX, regionY * 8 + chunkY,
								(byte) -16, SceneState.levels, level, originX, originY, level, Display.renderer, data);
						if (environment != null)
							LightingUpdater.environment = environment.clone();
					}
				}
			}
		}
	}
}
