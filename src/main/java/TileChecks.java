/**
 * Tile visibility tests of the minimap renderer.
 */
public class TileChecks {
	// Same test as TileUtil.isTileFree.
	public static boolean isTileFree(int z, byte guard, int x, int y, int level) {
		return TileUtil.isTileFree(z, guard, x, y, level);
	}
}
