public class ArchiveHolder2 {
	/**
	 * Whether the debug overlay (component 1406) is drawn even with the FPS display off.
	 */
	public static boolean showDebugInfo;
	/**
	 * The "renderprofile" debug toggle; it switches the toolkit's depth test.
	 */
	public static boolean renderProfile;
	/**
	 * While set, the world map centres on the requested position (PositionRequest) rather than
	 * on the player; cleared once it has.
	 */
	public static boolean positionRequested;

	/** Before a long drawing step (the minimap): keeps the game connection alive (EventPump.pumpEvents). */
	public static void prepare(boolean force) {
		EventPump.pumpEvents(force, (byte) 0);
	}

	/** The same keep-alive, once per level of LookupHelper.renderTileSprites. */
	public static void prepareLevel(boolean force) {
		EventPump.pumpEvents(force, (byte) 0);
	}

	/**
	 * The locs of one 8x8 chunk of an instanced map (LookupHelper.renderTileSprites, where the static
	 * load runs ObjectLoader.loadObjects): the locs of the source map square's loc file raw (the
	 * layout Settings2.decodeLocations reads) that lie on sourceLevel inside the chunk at
	 * (chunkX, chunkY) of the square are turned by rotation quarter turns within the chunk and
	 * placed at (originX, originY) on targetLevel. Rotating a loc's corner uses its size, swapped for
	 * odd loc rotations (ProjectedConfig.rotateCorner gives the turned y).
	 */
	public static void drawTile(PathGrid[] grids, byte guard, int sourceLevel, CollisionMap toolkit, byte[] raw, boolean underwater, int chunkY, int rotation, int originX, int chunkX, int targetLevel, int originY) {
		Stream buffer = new Stream(raw);
		for (int id = -1;;) {
			int offset = buffer.readUnsignedSmart(0);
			if (offset == 0)
				break;
			id += offset;
			int pos = 0;
			while (true) {
				int loc = buffer.readUnsignedSmart(-29);
				if (loc == 0)
					break;
				pos += loc - 1;
				int y = pos & 0x3f;
				int x = pos >> 6 & 0x3f;
				int level = pos >> 12;
				int attr = buffer.readUnsignedByte(-5);
				int type = attr >> 2;
				int locRotation = attr & 0x3;
				if (level != sourceLevel || x < chunkX || x >= chunkX + 8 || y < chunkY || y >= chunkY + 8)
					continue;
				SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(id, false);
				int sizeX = definition == null ? 1 : definition.multiDefault;
				int sizeY = definition == null ? 1 : definition.clipMask;
				int localX = x & 7;
				int localY = y & 7;
				int turnedX;
				int turnedSizeX = (locRotation & 1) == 1 ? sizeY : sizeX;
				int turnedSizeY = (locRotation & 1) == 1 ? sizeX : sizeY;
				int turn = rotation & 3;
				if (turn == 0)
					turnedX = localX;
				else if (turn == 1)
					turnedX = localY;
				else if (turn == 2)
					turnedX = 7 - localX - (turnedSizeX - 1);
				else
					turnedX = 7 - localY - (turnedSizeY - 1);
				int turnedY = ProjectedConfig.rotateCorner(localX, 1, rotation, sizeX, localY, locRotation, sizeY);
				int sceneX = originX + turnedX;
				int sceneY = originY + turnedY;
				if (sceneX > 0 && sceneY > 0 && sceneX < MapWidth.sceneWidth - 1 && sceneY < MapHeight.sceneHeight - 1) {
					PathGrid grid = null;
					if (!underwater) {
						int gridLevel = targetLevel;
						if ((TileData.tileFlags[1][sceneX][sceneY] & 2) == 2)
							gridLevel--;
						if (gridLevel >= 0)
							grid = grids[gridLevel];
					}
					LocationSpawner.addLocation(type, (byte) 79, sceneX, true, underwater, id, grid, targetLevel, -1, targetLevel, toolkit, locRotation + rotation & 3, sceneY);
				}
			}
		}
	}
}
