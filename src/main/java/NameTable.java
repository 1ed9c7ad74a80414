/**
 * Names read from the login response, and per camera direction the corner walls that must be
 * split into a near and a far half.
 */
public class NameTable {
	public static String[] names;
	/**
	 * Indexed by WordpackLoader's dirIndex (column 0/1/2 = camera east of/on/west of the tile,
	 * row 0/3/6 = camera south of/on/north of it). Corner walls 16 (W+N), 32 (N+E), 64 (E+S) and
	 * 128 (S+W) are set when exactly one of their two edges faces the camera.
	 */
	public static int[] maskTable = new int[9];

	static {
		for (int dir = 0; dir < 9; dir++) {
			int column = dir % 3;
			int row = dir / 3;
			boolean west = column == 2;
			boolean east = column == 0;
			boolean north = row == 2;
			boolean south = row == 0;
			int mask = 0;
			if (west != north) {
				mask |= 16;
			}
			if (north != east) {
				mask |= 32;
			}
			if (east != south) {
				mask |= 64;
			}
			if (south != west) {
				mask |= 128;
			}
			maskTable[dir] = mask;
		}
	}
}
