/** Turns a tile column into a bridge once the scene is built. */
public class TileLayerShifter {

	/**
	 * Moves the tiles of column x, y one level down, so the level 1 tile (the bridge) becomes the
	 * level 0 tile and keeps the old ground tile as the tile drawn beneath it. Each moved tile and
	 * each entity anchored on it drops one level; each keeps its layer, so it is still drawn with
	 * the ground of the level it was built on. Level 3 is left empty.
	 */
	public static void shiftTileLayers(int x, int y) {
		TileEntry[][][] tiles = DefaultServer.tiles;
		TileEntry ground = tiles[0][x][y];
		for (int level = 0; level < 3; level++) {
			TileEntry tile = tiles[level][x][y] = tiles[level + 1][x][y];
			if (tile != null) {
				tile.level--;
				for (DefaultServer node = tile.objectList; node != null; node = node.next) {
					Renderable entity = node.sceneObject;
					if (entity.minTileX == x && entity.minTileY == y)
						entity.plane--;
				}
			}
		}
		if (tiles[0][x][y] == null)
			tiles[0][x][y] = new TileEntry(0, x, y);
		tiles[0][x][y].linked = ground;
		tiles[3][x][y] = null;
	}
}
