/**
 * Indexed by WordpackLoader's dirIndex (column 0/1/2 = camera east of/on/west of the tile, row
 * 0/3/6 = camera south of/on/north of it): the walls drawn before the tile's contents, those
 * turned away from the camera. Edges 1 W, 2 N, 4 E, 8 S; a corner wall 16 (W+N), 32 (N+E),
 * 64 (E+S) or 128 (S+W) when both of its edges are turned away. An edge the camera is level
 * with counts as turned away.
 */
public class MaskTable {
	public static int[] masks = new int[9];

	static {
		for (int dir = 0; dir < 9; dir++) {
			int column = dir % 3;
			int row = dir / 3;
			boolean west = column != 2;
			boolean east = column != 0;
			boolean north = row != 2;
			boolean south = row != 0;
			masks[dir] = ShortTable.edgeMask(west, north, east, south);
		}
	}
}
