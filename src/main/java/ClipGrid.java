/**
 * The root of everything placed in the scene graph: locs, ground items and actors. Each kind
 * draws itself, takes part in picking and shares vertex normals with its neighbours.
 */
public abstract class ClipGrid {
	// The fourth-nearest feature distance of CellularNoise's current pixel.
	public static int pendingCount;

	public static int maxLight;
	public static boolean[][] visible;

	/** Per-tick update (guard at least -50). */
	public abstract void render(CollisionMap collisionMap, byte check);

	/** True when the entity has a model whose normals can be shared with its neighbours. */
	public abstract boolean isValid(boolean flag);

	/** Shares vertex normals with other, offset by the given fine units. */
	public abstract void linkNeighbour(boolean flag, byte check, int offsetY, int offsetX, ClipGrid other, int offsetZ,
			CollisionMap collisionMap);

	/** Draws the entity and returns its picking record (guard -120). */
	public abstract RenderJob buildModel(byte check, CollisionMap collisionMap);

	/** Clears the merged normals (guard 6). */
	public abstract void resetState(int check);

	/** isValid under the name the normal-merging pass (HeightSettings.renderTileLayers) calls. */
	public boolean isFlipped(boolean flag) {
		return isValid(flag);
	}

	/** resetState under the name the normal-merging pass calls (guard 6). */
	public void clearMerged(int check) {
		resetState(check);
	}

	/** Tests the screen point x, y against the drawn model (guard 4835). */
	public abstract boolean pick(int x, CollisionMap collisionMap, int check, int y);
}
