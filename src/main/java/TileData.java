/**
 * The landscape flags of every tile of the scene, [level][x][y] (bit 2 on level 1 marks a
 * bridge, whose ground comes from the level above), and per-tile values allocated with the
 * scene size.
 */
public class TileData {

	public static byte[][][] tileFlags;
	public static int[][] tileData;
}
