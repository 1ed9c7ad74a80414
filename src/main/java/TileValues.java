/** Per-tile values of the current scene, allocated with the scene size. */
public class TileValues {

	public static int[][] tileValues;

	/**
	 * The ground height at the fine position (x, y) on the given level, interpolated within the
	 * tile; a bridge tile takes the ground of the level above. 0 outside the scene.
	 */
	public static int getTileValue(int plane, int x, int guard, int y) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX >= MapWidth.sceneWidth || tileY >= MapHeight.sceneHeight) {
			return 0;
		}
		int level = plane;
		if (level < 3 && (TileData.tileFlags[1][tileX][tileY] & 0x2) != 0) {
			level++;
		}
		PaletteTable ground = ImageSource.paletteTables[level];
		return ground == null ? 0 : ground.sample(x, y);
	}
}
