/**
 * Manages per-tile scene entries and starts routes to map objects. initTiles creates TileEntry
 * objects in DefaultServer.tiles for one level, and findEntityAt walks a tile's object list for a
 * renderable of a given class. addObjectEntry unpacks type, rotation and id from a long and calls
 * RouteFinder.findRoute from the local player's first path point, sizing the target from the
 * scenery definition for some types. The static counters record how often the methods run.
 */
public class Loader {

	public static int updateCalls;
	public static int placeCalls;
	public static int frameCounter = 0;
	public static int releaseCalls;
	public static int setLoaderCalls;

	/**
	 * Returns null for a tile that initTiles never created; only an entity whose minimum tile is
	 * (x, y) matches, so a multi-tile object is found from its origin tile alone and the first
	 * match in list order wins.
	 */
	public static Renderable findEntityAt(int level, int x, int y, Class type) {
		TileEntry tileEntry = DefaultServer.tiles[level][x][y];
		if (tileEntry == null) {
			return null;
		}
		for (DefaultServer entry = tileEntry.objectList; entry != null; entry = entry.next) {
			Renderable entity = entry.sceneObject;
			if (type.isAssignableFrom(entity.getClass()) && entity.minTileX == x
					&& entity.minTileY == y) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * Cells that already hold an entry keep it and its object list; only empty cells get a new
	 * TileEntry.
	 */
	public static void initTiles(int level) {
		LevelState.activeLevel = level;
		for (int x = 0; x < MapWidth.sceneWidth; x++) {
			for (int y = 0; y < MapHeight.sceneHeight; y++) {
				if (DefaultServer.tiles[level][x][y] == null) {
					DefaultServer.tiles[level][x][y] = new TileEntry(level, x, y);
				}
			}
		}
	}

	public static void setLoader(Archive archive, int unused) {
		setLoaderCalls++;
		ArchiveRegistry.archive = archive;
		if (unused >= -121)
			flushPending(false, false, 67);
	}

	/**
	 * With skip true nothing happens; otherwise the entry found for force and key, if any, is
	 * unlinked.
	 */
	public static void flushPending(boolean force, boolean skip, int key) {
		try {
			if (!skip) {
				releaseCalls++;
				CachedEntry pending = ColourFillOperation.lookupEntry(force, key, -109);
				if (pending != null) {
					pending.unlink((byte) -22);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("sb.C(").append(force)
					.append(',').append(skip).append(',').append(key).append(')').toString());
		}
	}

	/**
	 * Only flags of 46 or more act: client state 10 leads to setState(28) and state 30 to
	 * setState(25).
	 */
	public static void refreshMapFlags(byte flags) {
		updateCalls++;
		if (flags >= 46) {
			if (~Npc.clientState == -11)
				Projectile.setState(28, -99);
			if (Npc.clientState == 30)
				Projectile.setState(25, -80);
		}
	}

	public static void addObjectEntry(int level, int x, int y, long packed) {
		try {
			placeCalls++;
			// the packed value holds the object type, its rotation and, in the upper half, the object id
			int type = (0x7f95e & (int) packed) >> -2047060210;
			int rotation = 3 & (int) packed >> -1396101004;
			int objectId = 0x7fffffff & (int) (packed >>> 963322208);
			// ~type == -11 means type == 10; types 10, 11 and 22 route to the object's sized
			// footprint.
			if (~type == -11 || ~type == -12 || ~type == -23) {
				SceneryDefinition def = SceneryDefinitionLoader.getSceneryDefinition(objectId, false);
				int sizeX;
				int sizeY;
				// Rotations 1 and 3 swap the width and length.
				if (~rotation == -1 || ~rotation == -3) {
					sizeX = def.clipMask;
					sizeY = def.multiDefault;
				} else {
					sizeX = def.multiDefault;
					sizeY = def.clipMask;
				}
				int radius = def.accessFlags;
				// Rotates the four flag bits left: 0b1000 with rotation 1 gives (16 & 15) + (8 >>
				// 3) = 1.
				if (~rotation != -1) {
					radius = (radius << rotation & 0xf) + (radius >> -rotation + 4);
				}
				RouteFinder.findRoute(0, LocalPlayerHolder.localPlayer.pathX[0], true,
						radius, sizeY, x, 0, level, LocalPlayerHolder.localPlayer.pathY[0], sizeX, ((byte) -45));
			} else {
				RouteFinder.findRoute(rotation, LocalPlayerHolder.localPlayer.pathX[0], true, 0, 0, x,
						type, level, LocalPlayerHolder.localPlayer.pathY[0], 0, ((byte) -45));
			}
			if (y != 0) {
				setLoader(null, -63);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("sb.F(").append(level)
					.append(',').append(x).append(',').append(y).append(',').append(packed).append(')').toString());
		}
	}
}
