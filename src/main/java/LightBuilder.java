/**
 * Gathers the lights for a wall: those of its own tile and of the tile on each side its flags
 * name (1 west, 2 north, 4 east, 8 south).
 */
public class LightBuilder {
	public static void buildLights(ShadowState state, int sides, int level, int x, int y) {
		state.slotCount = 0;
		int[][] tiles = TileEntryMap.tileEntries[level];
		CollisionMapHelper.addTile(state, tiles[x][y]);
		if ((sides & 1) != 0 && x > 0) {
			CollisionMapHelper.addTile(state, tiles[x - 1][y]);
		}
		if ((sides & 2) != 0 && y + 1 < tiles[x].length) {
			CollisionMapHelper.addTile(state, tiles[x][y + 1]);
		}
		if ((sides & 4) != 0 && x + 1 < tiles.length) {
			CollisionMapHelper.addTile(state, tiles[x + 1][y]);
		}
		if ((sides & 8) != 0 && y > 0) {
			CollisionMapHelper.addTile(state, tiles[x][y - 1]);
		}
		for (int slot = state.slotCount; slot < 4; slot++) {
			state.lights[slot] = null;
		}
	}
}
