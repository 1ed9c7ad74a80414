/** The wall standing on a scene tile, or null (no tile or no wall). */
public class WallLookup {
	public static ClipRegion findWall(int level, int x, int y) {
		TileEntry tile = DefaultServer.tiles[level][x][y];
		if (tile == null)
			return null;
		return tile.wall;
	}
}
