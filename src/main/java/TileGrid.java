/** Light intensity at each tile corner of the level being built, [x][y] (sceneWidth + 1 by sceneHeight + 1), worked out from the slope of the ground; dropped after the build. */
public class TileGrid {
	public static int[][] cells;
}
