/**
 * Indexed by WordpackLoader's dirIndex (see MaskTable): the walls drawn after the tile's
 * contents, those facing the camera. Edges 1 W, 2 N, 4 E, 8 S; a corner wall 16 (W+N), 32 (N+E),
 * 64 (E+S) or 128 (S+W) when both of its edges face the camera.
 */
public class ShortTable {
	public static int[] shortTable = new int[9];

	static {
		for (int dir = 0; dir < 9; dir++) {
			int column = dir % 3;
			int row = dir / 3;
			boolean west = column == 2;
			boolean east = column == 0;
			boolean north = row == 2;
			boolean south = row == 0;
			shortTable[dir] = edgeMask(west, north, east, south);
		}
	}

	/** The edge bits of the given edges, plus each corner whose two edges are both given. */
	public static int edgeMask(boolean west, boolean north, boolean east, boolean south) {
		int mask = 0;
		if (west) {
			mask |= 1;
		}
		if (north) {
			mask |= 2;
		}
		if (east) {
			mask |= 4;
		}
		if (south) {
			mask |= 8;
		}
		if (west && north) {
			mask |= 16;
		}
		if (north && east) {
			mask |= 32;
		}
		if (east && south) {
			mask |= 64;
		}
		if (south && west) {
			mask |= 128;
		}
		return mask;
	}
}
