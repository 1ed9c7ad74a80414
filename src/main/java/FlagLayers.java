/** Per-level shadow strength at each tile corner of the map being built, [level][x][y] (sceneWidth + 1 by sceneHeight + 1): the ground under locs that cast shadows is darkened by it; dropped after the build. */
public class FlagLayers {
	public static byte[][][] flags;
}
