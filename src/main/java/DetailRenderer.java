/**
 * The tiles of one level in the low-memory mode (ColorTween.renderScene when
 * DetailSettings.lowDetail): the same tiles as ZoomRenderer.renderLow, with the overlays' plain
 * colours instead of their textures.
 */
public class DetailRenderer {
	public static void renderHigh(byte[][] overlays, CollisionMap toolkit, byte[][] rotations, PaletteTable above, PaletteTable terrain, boolean lowDetail,
			int[][] heights, int level, byte guard, int sizeX, int sizeY, byte[][] underlayIds, byte[][] shapes) {
		ZoomRenderer.renderLow(guard, above, heights, level, true, rotations, toolkit, sizeX, overlays, underlayIds, shapes, terrain, sizeY);
	}
}
