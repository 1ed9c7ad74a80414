/**
 * Holds a static entity hash table and counters, allocates the mark grid, and reads a model sample
 * at a fine position. getModelAt needs ModelTables.models and TileData.tileFlags loaded, returns 0
 * outside the scene, and samples one level higher when level-1 flag 2 covers the tile.
 */
public class LocationCache {
	public static HashTable cache = new HashTable(16);
	public static int baseValue = 0;
	public static int sequenceCounter;
	public static int regionAllocCount;
	public static int modelLookupCount;

	public static void clearEntityCache(int guard) {
		cache = null;
		if (guard != -17938) {
			cache = null;
		}
	}

	public static void allocateCollisionFlags(int regionX, int regionY,
			boolean guard, int plane) {
		// The grid is indexed [plane][y][x], and its old contents are discarded.
		VisitMap.marks = new byte[plane][regionY][regionX];
		regionAllocCount++;
		if (!guard) {
			clearEntityCache(6);
		}
	}

	public static int getModelAt(int localX, int localY, int modelId,
			byte guard, int tileX, int tileY) {
		try {
			modelLookupCount++;
			if (guard != -74)
				return -10;
			if (ModelTables.models == null)
				return 0;
			// This branch runs only for levels 0 to 2. Both shift distances mask to 7, so each
			// fine coordinate becomes a tile coordinate.
			if (~tileX > -4) {
				int tileZ = tileY >> 1201670311;
				int globalY = modelId >> 517621799;
				if (~localY > -1 || ~localX > -1
						|| MapWidth.sceneWidth - 1 < localY
						|| localX > (MapHeight.sceneHeight - 1)) {
					return 0;
				}
				// Requiring tile coordinates of at least 1 keeps the minus-one neighbour reads
				// below inside the array.
				if (tileZ < 1 || ~globalY > -2
						|| ~(-1 + MapWidth.sceneWidth) > ~tileZ
						|| -1 + MapHeight.sceneHeight < globalY) {
					return 0;
				}
				boolean collisionPass = ~(TileData.tileFlags[1][tileY >> -253820761][modelId >> -652448665] & 2) != -1;

				// On a tile edge, for example tileY 384 giving row 3, rows 2 and 3 are compared.
				// If they disagree, the flag at localY and localX decides instead.
				if ((tileY & 0x7f) == 0) {
					boolean southClear = ~(2 & TileData.tileFlags[1][-1 + tileZ][modelId >> -830266329]) != -1;
					boolean northClear = ~(2 & TileData.tileFlags[1][tileZ][modelId >> -799842585]) != -1;
					if (northClear == !southClear) {
						collisionPass = ~(2 & TileData.tileFlags[1][localY][localX]) != -1;
					}
				}
				if ((modelId & 0x7f) == 0) {
					boolean westClear = (TileData.tileFlags[1][tileY >> -1494301049][globalY - 1] & 2) != 0;
					boolean eastClear = (TileData.tileFlags[1][tileY >> 1760612455][globalY] & 2) != 0;
					if (westClear != eastClear) {
						collisionPass = ~(2 & TileData.tileFlags[1][localY][localX]) != -1;
					}
				}
				// flag 2 on level 1 moves the lookup one level up
				if (collisionPass)
					tileX++;
			}
			return ModelTables.models[tileX].sample(tileY, modelId);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("b.A(" + localX + ','
					+ localY + ',' + modelId + ',' + guard + ',' + tileX + ','
					+ tileY + ')'));
		}
	}

	/** The change node for type and id: ColorSpriteTextureOp.getCachedLocation, under the name callers use. */
	public static CachedLocation getCachedLocation(byte check, int type, int id) {
		return ColorSpriteTextureOp.getCachedLocation(check, type, id);
	}
}
