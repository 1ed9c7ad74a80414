/**
 * Draws a loc's map-scene icon on the minimap image (RectangleComponent.drawDecorations): the
 * icon definition.mapSceneId at x, y of the block being drawn (y being the top of the tile's 4-pixel
 * row, the icon's bottom sits on the tile's bottom edge). orientation is not used: the icons are drawn upright.
 */
public class MinimapRenderer {
	public static int drawCount;

	public static void drawMapScene(int x, int y, CollisionMap toolkit, int orientation, byte guard, SceneryDefinition definition) {
		drawCount++;
		Rasterizer2 icon = RasterizerPool.get(definition.mapSceneId, toolkit);
		if (icon == null)
			return;
		icon.draw(x, y + 4 - icon.getHeight());
	}
}
