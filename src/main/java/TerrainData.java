/** Height of every tile corner of the scene, [level][x][y], in fine units (negative is up). */
public class TerrainData {

	public static int[][][] heights;
}
