/** The wall decoration fixed to a scene tile, or null (no tile or no decoration). */
public class DecorationLookup {
	public static AnimatedClipGrid findDecoration(int level, int x, int y) {
		TileEntry tile = DefaultServer.tiles[level][x][y];
		if (tile == null)
			return null;
		return tile.wallDecoration;
	}
}
