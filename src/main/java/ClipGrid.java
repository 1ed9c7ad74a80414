/**
 * The root of everything placed in the scene graph: locs, ground items and actors. Each kind
 * draws itself, takes part in picking and shares vertex normals with its neighbours.
 */
public abstract class ClipGrid {
	// The fourth-nearest feature distance of CellularNoise's current pixel.
	public static int pendingCount;

	public static int maxLight;
	public static boolean[][] visible;

	/** The sky definitions decoded so far, by id (getRetryCounter). */
	public static BitReverser skyCache = new BitReverser(16);

	/**
	 * The sky definition id (CrossWaveTextureOperation.createFromDefinition), decoded once and kept.
	 * It is file id of group 29 of the config archive, in a layout of our own (no code
	 * reads it): one byte, the number of bodies, then per body its SceneLoader id as an unsigned
	 * short; then the background colour as an int (defaultValue) and one byte of flags. A missing
	 * file gives a sky of no bodies, black, no flags.
	 */
	public static RetryCounter getRetryCounter(int id, int guard) {
		RetryCounter sky = (RetryCounter) skyCache.get(id, 0);
		if (sky != null)
			return sky;
		sky = new RetryCounter();
		byte[] data = Archives.configArchive.getFile((byte) 110, 29, id);
		if (data != null) {
			Stream stream = new Stream(data);
			int count = stream.readUnsignedByte(-61);
			if (count > 0) {
				sky.sceneIds = new int[count];
				for (int i = 0; i < count; i++)
					sky.sceneIds[i] = stream.readUnsignedShort((byte) 48);
			}
			sky.defaultValue = stream.readInt(3641);
			sky.flags = stream.readUnsignedByte(-61);
		}
		skyCache.put((byte) 13, sky, id);
		return sky;
	}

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
