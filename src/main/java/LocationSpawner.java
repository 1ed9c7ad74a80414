/**
 * Places one loc of a map file in the scene (Settings2.decodeLocations): builds the scene object
 * its shape type calls for and puts it on its tile of DefaultServer.tiles (on renderLevel), and
 * marks the collision grid (when one is given) for solid locs. Shapes: 0-3 walls
 * (StaticWallObject, the tile's wall slot), 9-21 objects (StaticSceneLoc, in the object list of
 * every tile they cover), 22 floor decorations (StaticGroundDecoration, the tile's floor slot).
 * Wall decorations (4-8) have no scene class yet and are left out. Rotation: 0 west, 1 north,
 * 2 east, 3 south (IconTable.reached); rotations 1 and 3 swap the loc's two sizes (SceneState).
 * Collision bits as IconTable's route finder reads them: 0x100 an object, walls 0x2 north,
 * 0x8 east, 0x20 south, 0x80 west side of a tile.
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
		if (type >= 9) {
			StaticSceneLoc loc = new StaticSceneLoc(toolkit, definition, renderLevel, level, fineX, height, fineY, false, x, endX - 1, y, endY - 1, type, rotation, false);
			addToTiles(loc);
			if (grid != null && definition.solidFlag && (type == 10 || type == 11)) {
				for (int tx = x; tx < endX; tx++) {
					for (int ty = y; ty < endY; ty++)
						grid.flags[tx - grid.originX][ty - grid.originY] |= 0x100;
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

	/** Marks a wall on the side rotation of tile x, y and on the facing side of its neighbour. */
	public static void addWall(PathGrid grid, int x, int y, int rotation) {
		int gx = x - grid.originX;
		int gy = y - grid.originY;
		if (rotation == 0) {
			grid.flags[gx][gy] |= 0x80;
			grid.flags[gx - 1][gy] |= 0x8;
		} else if (rotation == 1) {
			grid.flags[gx][gy] |= 0x2;
			grid.flags[gx][gy + 1] |= 0x20;
		} else if (rotation == 2) {
			grid.flags[gx][gy] |= 0x8;
			grid.flags[gx + 1][gy] |= 0x80;
		} else {
			grid.flags[gx][gy] |= 0x20;
			grid.flags[gx][gy - 1] |= 0x2;
		}
	}
}
