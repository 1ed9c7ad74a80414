/**
 * The minimap image is drawn in square blocks of this many tiles (104 is a multiple).
 */
public class MinimapSettings {
	public static int blockSize = 8;

	/**
	 * Whether the minimap can draw tile x, y of level (KaleidoscopeOperation.renderMinimapImage):
	 * a tile with locs that show map-scene icons waits until the icons' sprite group is in.
	 */
	public static boolean isTileReady(int level, int y, int x, int guard) {
		if (!hasMapScene(WallLookup.findWall(level, x, y)) && !hasMapScene(ConfigLoader.findAt(level, x, y)))
			return true;
		return RasterizerPool.isReady();
	}

	public static boolean hasMapScene(Object loc) {
		if (!(loc instanceof Interface9))
			return false;
		SceneryDefinition definition = SceneryDefinitionLoader.getSceneryDefinition(((Interface9) loc).getCount((byte) -96), false);
		return definition != null && definition.mapSceneId != -1;
	}
}
