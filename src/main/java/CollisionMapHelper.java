/**
 * Gathers the scene lights that shine on an area of tiles into a ShadowState, at most four, each
 * once. TileEntryMap.tileEntries packs up to four light numbers (index plus one) a tile, one a
 * byte, lowest first.
 */
public class CollisionMapHelper {
	public static void fillAreaOverlays(ShadowState state, int level, int minX, int minY, int maxX, int maxY) {
		state.slotCount = 0;
		int[][] tiles = TileEntryMap.tileEntries[level];
		for (int x = Math.max(0, minX); x <= maxX && x < tiles.length; x++) {
			for (int y = Math.max(0, minY); y <= maxY && y < tiles[x].length; y++) {
				addTile(state, tiles[x][y]);
			}
		}
		for (int slot = state.slotCount; slot < 4; slot++) {
			state.lights[slot] = null;
		}
	}

	// Adds the lights packed in one tile's value that the state does not hold yet.
	public static void addTile(ShadowState state, int packed) {
		for (int shift = 0; shift <= 24 && state.slotCount < 4; shift += 8) {
			int value = packed >> shift & 0xff;
			if (value <= 0) {
				return;
			}
			SceneEntry light = SceneObjectArray.entries[value - 1];
			boolean held = false;
			for (int slot = 0; slot < state.slotCount; slot++) {
				if (state.lights[slot] == light) {
					held = true;
				}
			}
			if (!held) {
				state.lights[state.slotCount++] = light;
			}
		}
	}
}
