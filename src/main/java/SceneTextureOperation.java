/**
 * The ground of one scene tile in HorizontalGradientOperation.drawTile: the tile x, y of the
 * level's terrain is drawn with the scene's current camera (PaletteTable.applyTile). The pixel
 * buffer, offset and 100 the caller passes along are not used by this toolkit path.
 */
public class SceneTextureOperation {
	public static int drawCount;

	public static void draw(int[] pixels, int offset, int y, int scale, PaletteTable terrain, int x, int plane, int level) {
		drawCount++;
		if (terrain != null)
			terrain.applyTile(x, y);
	}
}
