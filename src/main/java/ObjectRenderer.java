/**
 * The locs of one scene tile in HorizontalGradientOperation.drawTile (objectMode 0 or more): the
 * floor decoration, walls and wall decorations of tile x, y on level, then the objects in its
 * list, each drawn through the toolkit of the scene being drawn (World.collisionMap). The colour
 * arguments and pixel buffer are not used by this toolkit path.
 */
public class ObjectRenderer {
	public static int renderCount;

	public static void render(int firstColour, byte guard, int x, boolean flagA, boolean flagB, int objectMode, PaletteTable terrain, int plane, int middleColour,
			int level, int[] pixels, int lastColour, int y) {
		renderCount++;
		CollisionMap toolkit = World.collisionMap;
		if (toolkit == null || DefaultServer.tiles == null)
			return;
		TileEntry tile = DefaultServer.tiles[level][x][y];
		if (tile == null)
			return;
		ClipGrid[] fixed = { tile.grid, tile.wall, tile.wall2, tile.wallDecoration, tile.secondWallDecoration };
		for (int i = 0; i < fixed.length; i++) {
			if (fixed[i] != null)
				fixed[i].buildModel((byte) -120, toolkit);
		}
		for (DefaultServer node = tile.objectList; node != null; node = node.next) {
			if (node.sceneObject != null)
				node.sceneObject.buildModel((byte) -120, toolkit);
		}
	}
}
