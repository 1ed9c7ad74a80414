/**
 * A render queue of textured particle quads: the quads linked in entries are drawn together,
 * sorted by depth, within minDepth..maxDepth when hasDepthRange is set.
 */
public class AnimationFrame {
	public static boolean frameFlag;
	public LinkList entries = new LinkList();
	public boolean hasDepthRange;
	public int minDepth;
	public int maxDepth;

	/**
	 * Adds the lights of tiles (xA, yA) and (xB, yB) of the given level to the lights already
	 * gathered for the tile being drawn, skipping lights it already holds and tiles off the
	 * scene, while room remains.
	 */
	public static void addCorner(ShadowState state, int plane, int xA, int yA, int xB, int yB) {
		addTileLights(state, plane, xA, yA);
		addTileLights(state, plane, xB, yB);
	}

	public static void addTileLights(ShadowState state, int plane, int x, int y) {
		int[][] level = TileEntryMap.tileEntries[plane];
		if (x < 0 || y < 0 || x >= level.length || y >= level[x].length)
			return;
		// Each byte of the packed value holds a light index plus one; zero ends the list.
		int packed = level[x][y];
		for (int shift = 0; shift <= 24; shift += 8) {
			int value = packed >> shift & 0xff;
			if (value <= 0)
				return;
			SceneEntry light = SceneObjectArray.entries[value - 1];
			boolean held = false;
			for (int slot = 0; slot < state.slotCount; slot++) {
				if (state.lights[slot] == light) {
					held = true;
					break;
				}
			}
			if (!held) {
				if (state.slotCount >= state.lights.length)
					return;
				state.lights[state.slotCount++] = light;
			}
		}
	}
}
