/**
 * Makes the reclaimable entries of the reference caches. The soft-reference maker is loaded by
 * name (Bzip2Tables.createRegistry), so a runtime without it leaves the caches strong-only.
 */
public abstract class Registry {
	/**
	 * The maker in use (Bzip2Tables.createRegistry(25329) at start-up); while null the caches
	 * never demote entries.
	 */
	public static Registry loader;

	public abstract ReferenceNode createEntry(ReferenceNode entry, byte guard);

	/**
	 * The world list by world id minus the first id (DefinitionDecoder.getEntry); ImageCache.readTable
	 * sets each world's player count (state). Filled by the world-list decoder.
	 */
	public static DrawEntry[] entries;

	/** The actors, projectiles and spot animations linked into the scene's tiles for the frame being drawn (updateRegistry). */
	public static java.util.ArrayList<Renderable> sceneActors = new java.util.ArrayList<Renderable>();
	/** The level and tile bounds each was linked with (plane, minX, maxX, minY, maxY). */
	public static java.util.ArrayList<int[]> sceneBounds = new java.util.ArrayList<int[]>();

	/**
	 * Per frame before the scene is drawn (LocAnimator.renderScene): the actors move, so last
	 * frame's are taken out of the tiles and every player (the local one included, slot 2047) and
	 * every NPC in view is linked into the tiles under it, as LocationSpawner.addToTiles links locs;
	 * so is every projectile in flight (started by its first step, TempEntity.flushTemp) and every
	 * spot animation on a tile whose delay is over.
	 */
	public static void updateRegistry(byte guard) {
		if (DefaultServer.tiles != null) {
			for (int i = 0; i < sceneActors.size(); i++) {
				Renderable actor = sceneActors.get(i);
				int[] bounds = sceneBounds.get(i);
				short minX = actor.minTileX, maxX = actor.maxTileX, minY = actor.minTileY, maxY = actor.maxTileY;
				byte plane = actor.plane;
				actor.plane = (byte) bounds[0];
				actor.minTileX = (short) bounds[1];
				actor.maxTileX = (short) bounds[2];
				actor.minTileY = (short) bounds[3];
				actor.maxTileY = (short) bounds[4];
				if (inScene(actor)) {
					RasterizerEntry.removeLocationFromTiles(actor);
				}
				actor.plane = plane;
				actor.minTileX = minX;
				actor.maxTileX = maxX;
				actor.minTileY = minY;
				actor.maxTileY = maxY;
			}
		}
		sceneActors.clear();
		sceneBounds.clear();
		if (DefaultServer.tiles == null) {
			return;
		}
		for (int i = 0; i < ImageCache.images.length; i++) {
			addActor(ImageCache.images[i]);
		}
		if (LocalPlayerHolder.localPlayer != null && ImageCache.images[2047] != LocalPlayerHolder.localPlayer) {
			addActor(LocalPlayerHolder.localPlayer);
		}
		for (int i = 0; i < EntityCounter.entityCount; i++) {
			addActor(IntPairNode.entries[EntityIndexTable.entityIndices[i]]);
		}
		for (QueueEntry entry = (QueueEntry) QueueHolder.projectiles.first((byte) 0); entry != null; entry = (QueueEntry) QueueHolder.projectiles.next(false)) {
			if (entry.projectile.started)
				addActor(entry.projectile);
		}
		for (TileGraphicEntry entry = (TileGraphicEntry) GraphicQueue.graphics.first((byte) 0); entry != null; entry = (TileGraphicEntry) GraphicQueue.graphics.next(false)) {
			if (AnimationCache.currentCycle >= entry.graphic.totalDelay)
				addActor(entry.graphic);
		}
	}

	public static void addActor(Renderable actor) {
		if (actor == null) {
			return;
		}
		actor.updateBounds(0);
		if (!inScene(actor)) {
			return;
		}
		LocationSpawner.addToTiles(actor);
		sceneActors.add(actor);
		sceneBounds.add(new int[] { actor.plane, actor.minTileX, actor.maxTileX, actor.minTileY, actor.maxTileY });
	}

	public static boolean inScene(Renderable actor) {
		return actor.plane >= 0 && actor.plane < DefaultServer.tiles.length && actor.minTileX >= 0 && actor.minTileY >= 0
				&& actor.maxTileX < MapWidth.sceneWidth && actor.maxTileY < MapHeight.sceneHeight;
	}
}
