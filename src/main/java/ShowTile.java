/**
 * Shows the ground items lying on a tile (SceneRegistry.tiles) in the scene: up to three different
 * items of the pile, in the order they were dropped, as the tile's item pile (ModelClipGrid); a tile
 * with no items loses its pile.
 */
public class ShowTile {
	public static void showTile(int x, int y, int plane, int guard) {
		EntityTile tile = (EntityTile) SceneRegistry.tiles.get(x | y << 14 | (long) plane << 28, (byte) -30);
		if (tile == null) {
			TileUtil.takeTileModel(plane, x, y);
			return;
		}
		EntityRecord base = (EntityRecord) tile.records.first((byte) -128);
		if (base == null) {
			TileUtil.takeTileModel(plane, x, y);
			return;
		}
		EntityRecord overlay = null;
		EntityRecord extra = null;
		for (EntityRecord record = (EntityRecord) tile.records.next(true); record != null; record = (EntityRecord) tile.records.next(true)) {
			if (record.id == base.id) {
				continue;
			}
			if (overlay == null) {
				overlay = record;
			} else if (record.id != overlay.id && extra == null) {
				extra = record;
			}
		}
		ModelClipGrid pile = new ModelClipGrid();
		pile.baseModelId = base.id;
		pile.baseModelOffset = base.count;
		if (overlay != null) {
			pile.overlayModelId = overlay.id;
			pile.overlayModelOffset = overlay.count;
		}
		if (extra != null) {
			pile.extraModelId = extra.id;
			pile.extraModelOffset = extra.count;
		}
		int[][] heights = TerrainData.heights[plane];
		int height = (heights[x][y] + heights[x + 1][y] + heights[x][y + 1] + heights[x + 1][y + 1]) / 4;
		LocationDefinition.placeOnTile(plane, x, y, height, pile);
	}
}
