/** Which level's floor is seen at a tile. */
public class FloorNode {

	/**
	 * The level whose floor shows at the tile on the given level: 0 when the tile is flagged to
	 * show the ground (bit 8), one level lower under a bridge (bit 2 on level 1), else the level
	 * itself. The first two arguments are the tile's y and x, as TileUtil.isTileFree passes them.
	 */
	public static int getFloorLevel(int y, int x, int level, int check) {
		if ((TileData.tileFlags[level][x][y] & 8) != 0)
			return 0;
		if (level > 0 && (TileData.tileFlags[1][x][y] & 2) != 0)
			return level - 1;
		return level;
	}
}
