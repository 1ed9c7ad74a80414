/**
 * Per-level occlusion flags of the scene's tiles (from the map's environment data), and a
 * counter of tiles marked dirty.
 */
public class TileFlags {

	public static byte[][][] flags;
	public static int tileDirtyA;

	/**
	 * True when the level 1 tile at x, y has the given landscape flag; with 2 (the bridge flag)
	 * the ground of the level above stands for this one.
	 */
	public static boolean isRaised(int y, int flag, int x) {
		return (TileData.tileFlags[1][x][y] & flag) != 0;
	}
}
