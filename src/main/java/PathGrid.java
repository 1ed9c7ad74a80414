/**
 * The collision grid of one level: a flag word per tile, over the scene plus a border (the grid
 * is the scene size plus 6 on each axis, with origin -1, so scene tile x is column x + 1).
 * Tiles outside the scene are marked fully blocked.
 */
public class PathGrid {
	/** The player's own display name as the server last set it (packet 134; DisplayNameSetter.setDisplayName in the ClientTaskNode copy). */
	public static String label;

	public static void setLabel(String name, byte guard) {
		label = name;
		if (LocalPlayerHolder.localPlayer != null)
			LocalPlayerHolder.localPlayer.displayName = name;
	}

	public int originX;
	public int originY;
	public int sizeX;
	public int sizeY;
	public int[][] flags;

	public void reset(boolean keep) {
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				if (x == 0 || y == 0 || x >= sizeX - 5 || y >= sizeY - 5)
					flags[x][y] = 0xffffff;
				else
					flags[x][y] = 0;
			}
		}
	}

	/** Keeps only the flag bits of tile (x, y) that are set in mask. */
	public void updateFlags(int x, int y, int mask) {
		flags[x - originX][y - originY] &= mask;
	}
}
