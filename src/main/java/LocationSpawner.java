/**
 * Places one loc of a map file in the scene (Settings2.decodeLocations): builds the scene object
 * its shape type calls for and puts it on its tile of DefaultServer.tiles (on renderLevel), and
 * marks the collision grid (when one is given) for solid locs. Shapes: 0-3 walls
 * (StaticWallObject, the tile's wall slot), 4-8 wall decorations (StaticWallDecoration, the
 * tile's wall-decoration slot: 4 and 5 on a side, 6 and 7 the diagonal's two faces, 8 both, the
 * second in the second slot), 9-21 objects (StaticSceneLoc, in the object list of every tile
 * they cover), 22 floor decorations (StaticGroundDecoration, the tile's floor slot). Rotation:
 * 0 west, 1 north, 2 east, 3 south (IconTable.reached); rotations 1 and 3 swap the loc's two
 * sizes (SceneState). Collision bits as the files read them: the walking bits the route finder
 * (IconTable) and the map icons' placing (KaleidoscopeOperation.renderMinimapImage) read, 0x100
 * an object, 0x40000 a ground decoration one can't step on (an interactive one), walls 0x2
 * north, 0x8 east, 0x20 south, 0x80 west side of a tile; and for walls and objects the same
 * bits 22 places up (0x40000000 an object, walls 0x800000 north, 0x2000000 east, 0x8000000
 * south, 0x20000000 west), which the minimap's view of the collision map (::showcolmap,
 * MemoryCache.simpleMinimap) draws.
 */
public class LocationSpawner {
	public static int addCount;

	public static void addLocation(int type, byte guard, int x, boolean permanent, boolean underwater, int id, PathGrid grid, int level, int unused, int renderLevel, CollisionMap toolkit, int rotation, int y) {
		addCount++;
		SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(id, false);
		if (definition == null)
			return;
		int sizeX = definition.multiDefault;
		int sizeY = definition.clipMask;
		if (rotation == 1 || rotation == 3) {
			sizeX = definition.clipMask;
			sizeY = definition.multiDefault;
		}
		int endX = Math.min(x + sizeX, MapWidth.sceneWidth);
		int endY = Math.min(y + sizeY, MapHeight.sceneHeight);
		int[][] heights = TerrainData.heights[level];
		int height = heights[x][y] + heights[endX][y] + heights[x][endY] + heights[endX][endY] >> 2;
		int fineX = (x << 7) + (sizeX << 6);
		int fineY = (y << 7) + (sizeY << 6);
		if (type == 22) {
			StaticGroundDecoration decoration = new StaticGroundDecoration(toolkit, definition, level, fineX, height, fineY, false, rotation, false);
			SceneTileFlags.setFloorDecoration(renderLevel, x, y, decoration);
			if (grid != null && definition.solidFlag && definition.interactType == 1)
				grid.flags[x - grid.originX][y - grid.originY] |= 0x40000;
			return;
		}
		if (type <= 3) {
			StaticWallObject wall = new StaticWallObject(toolkit, definition, level, fineX, height, fineY, false, type, rotation, false);
			VerticalGradientOperation.setTileLinks(renderLevel, x, y, wall, null);
			if (grid != null && definition.solidFlag) {
				if (type == 0 || type == 2)
					addWall(grid, x, y, rotation);
				if (type == 2)
					addWall(grid, x, y, rotation + 1 & 3);
			}
			return;
		}
		if (type <= 8) {
			if (DefaultServer.tiles[renderLevel][x][y] == null)
				ColorTween.createTile(renderLevel, x, y);
			TileEntry tile = DefaultServer.tiles[renderLevel][x][y];
			int flags = type <= 5 ? ActionEntry.getTableEntry(type, (byte) -17, rotation) : 256;
			int turn = type <= 5 ? rotation : (type == 7 ? rotation + 2 & 3 : rotation) + 4;
			tile.wallDecoration = decoration(toolkit, definition, level, fineX, height, fineY, type, turn, flags);
			tile.secondWallDecoration = type == 8 ? decoration(toolkit, definition, level, fineX, height, fineY, type, (rotation + 2 & 3) + 4, flags) : null;
			return;
		}
		if (type >= 9) {
			StaticSceneLoc loc = new StaticSceneLoc(toolkit, definition, renderLevel, level, fineX, height, fineY, false, x, endX - 1, y, endY - 1, type, rotation, false);
			addToTiles(loc);
			if (grid != null && definition.solidFlag && (type == 10 || type == 11)) {
				for (int tx = x; tx < endX; tx++) {
					for (int ty = y; ty < endY; ty++)
						grid.flags[tx - grid.originX][ty - grid.originY] |= 0x100 | 0x100 << 22;
				}
			}
		}
	}

	/** Links loc into the object list of every tile it covers; each node's flags say which neighbours it reaches into (1 west, 2 north, 4 east, 8 south). */
	public static void addToTiles(Renderable loc) {
		for (int tx = loc.minTileX; tx <= loc.maxTileX; tx++) {
			for (int ty = loc.minTileY; ty <= loc.maxTileY; ty++) {
				if (DefaultServer.tiles[loc.plane][tx][ty] == null)
					ColorTween.createTile(loc.plane, tx, ty);
				TileEntry tile = DefaultServer.tiles[loc.plane][tx][ty];
				int edges = 0;
				if (tx > loc.minTileX)
					edges |= 1;
				if (ty < loc.maxTileY)
					edges |= 2;
				if (tx < loc.maxTileX)
					edges |= 4;
				if (ty > loc.minTileY)
					edges |= 8;
				DefaultServer node = TileClipData.obtainNode(-1, edges, loc);
				node.next = tile.objectList;
				tile.objectList = node;
				tile.wallFlags |= edges;
			}
		}
	}

	/** A wall decoration of the given shape, drawn turned by rotation (4 to 7 diagonal), with its wall flags. */
	public static StaticWallDecoration decoration(CollisionMap toolkit, SceneryDefinition definition, int level, int fineX, int height, int fineY, int type, int rotation, int flags) {
		return new StaticWallDecoration(new StaticWallObject(toolkit, definition, level, fineX, height, fineY, false, type, rotation, false), flags);
	}

	/** Marks a wall on the side rotation of tile x, y and on the facing side of its neighbour. */
	public static void addWall(PathGrid grid, int x, int y, int rotation) {
		int gx = x - grid.originX;
		int gy = y - grid.originY;
		if (rotation == 0) {
			mark(grid, gx, gy, 0x80);
			mark(grid, gx - 1, gy, 0x8);
		} else if (rotation == 1) {
			mark(grid, gx, gy, 0x2);
			mark(grid, gx, gy + 1, 0x20);
		} else if (rotation == 2) {
			mark(grid, gx, gy, 0x8);
			mark(grid, gx + 1, gy, 0x80);
		} else {
			mark(grid, gx, gy, 0x20);
			mark(grid, gx, gy - 1, 0x2);
		}
	}

	/** Sets a wall's walking bit on grid square gx, gy and the same bit 22 places up. */
	public static void mark(PathGrid grid, int gx, int gy, int bit) {
		grid.flags[gx][gy] |= bit | bit << 22;
	}
}
