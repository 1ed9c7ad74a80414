/**
 * The map-region packets (194 normal, 140 instanced; PacketDispatcher): where the scene is and
 * which map regions it needs, so the loading stage (SpriteTextureOperation.loadAllArchives) fetches
 * their files and builds the scene. The project's own body layout:
 * <pre>
 * ushort chunkX, ushort chunkY   the scene's centre chunk, in 8-tile chunks (MapOrigin.baseX,
 *                                RegionState.baseY; the scene starts 6 chunks below and left of
 *                                it, MapRegionLoader.shiftScene)
 * ubyte plane, ubyte x, ubyte y  the local player's level and scene tile
 * instanced only:                per level 0..3, per chunk column and row of the scene, an int
 *                                (SceneBase.levelData: -1 empty, else level << 24 | sourceChunkX << 14
 *                                | sourceChunkY << 3 | rotation << 1)
 * ubyte count, then per region:  ushort id (regionX << 8 | regionY), 4 ints loc-file keys
 * </pre>
 * A region's files are the map-archive groups named mX_Y (terrain) and lX_Y (locs), the names the
 * loading stage unloads them by (SpriteTextureOperation.loadAllArchives), and for the underwater
 * layer mX_Y_under and lX_Y_under. The centre chunk is also the centre of the regions that
 * unloading keeps (RegionCenterX/Y).
 */
public class MapRegion {
	public static int packetCount;

	public static void sendMapRegion(int guard, boolean instanced) {
		packetCount++;
		Stream in = PacketState.inBuffer;
		int chunkX = in.readUnsignedShort(48);
		int chunkY = in.readUnsignedShort(48);
		int plane = in.readUnsignedByte(0);
		int x = in.readUnsignedByte(0);
		int y = in.readUnsignedByte(0);
		if (instanced) {
			if (SceneBase.levelData == null)
				SceneBase.levelData = new int[4][MapWidth.sceneWidth >> 3][MapHeight.sceneHeight >> 3];
			for (int level = 0; level < 4; level++) {
				for (int cx = 0; cx < MapWidth.sceneWidth >> 3; cx++) {
					for (int cy = 0; cy < MapHeight.sceneHeight >> 3; cy++)
						SceneBase.levelData[level][cx][cy] = in.readInt(3641);
				}
			}
		}
		int count = in.readUnsignedByte(0);
		RegionIdStore.regionIds = new int[count];
		RegionKeyStore.regionKeys = new int[count][];
		MapIdStore.mapIds = new int[count];
		RegionTiles.objectIds = new int[count];
		ExtraMapIdStore.extraMapIds = new int[count];
		ExtraObjectIdStore.extraObjectIds = new int[count];
		MapDataStore.mapData = new byte[count][];
		ObjectDataStore.objectData = new byte[count][];
		ExtraMapDataStore.extraMapData = new byte[count][];
		ExtraObjectDataStore.extraObjectData = new byte[count][];
		OptionalIdStore.optionalIds = null;
		OptionalDataStore.optionalData = null;
		RegionTiles.extraLayersAvailable = false;
		Archive maps = MapArchiveHolder.mapArchive;
		for (int i = 0; i < count; i++) {
			int id = in.readUnsignedShort(48);
			int[] keys = new int[4];
			for (int k = 0; k < 4; k++)
				keys[k] = in.readInt(3641);
			String name = (id >> 8) + "_" + (id & 0xff);
			RegionIdStore.regionIds[i] = id;
			RegionKeyStore.regionKeys[i] = keys;
			MapIdStore.mapIds[i] = maps.getId("m" + name, (byte) 0);
			RegionTiles.objectIds[i] = maps.getId("l" + name, (byte) 0);
			ExtraMapIdStore.extraMapIds[i] = maps.getId("m" + name + "_under", (byte) 0);
			ExtraObjectIdStore.extraObjectIds[i] = maps.getId("l" + name + "_under", (byte) 0);
			if (ExtraMapIdStore.extraMapIds[i] != -1 || ExtraObjectIdStore.extraObjectIds[i] != -1)
				RegionTiles.extraLayersAvailable = true;
		}
		MessageCountStore.instancedRegion = instanced;
		RegionCenterX.centerX = chunkX;
		RegionCenterY.centerY = chunkY;
		MapRegionLoader.shiftScene((byte) 97, x, y, chunkX, instanced, plane, chunkY, true);
	}
}
