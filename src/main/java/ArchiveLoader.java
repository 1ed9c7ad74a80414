public class ArchiveLoader {
	/**
	 * How many camera-angle reports (packet 233) have been sent.
	 */
	public static int sendCount;

	/**
	 * Makes the sprites drawn through the toolkit from the sprite archive groups ConfigDecoder
	 * found by name (AreaBounds.resetState runs it each time the toolkit is made again, as the
	 * sprites belong to the toolkit: at loading, LoadingSteps.giveArchives, and after a toolkit
	 * switch): the click cross, the
	 * compass, the text icons (name_icons), the minimap's dots (mapdots: ground items, NPCs,
	 * players, friends, team mates and channel members, TileClipData.drawMinimap), the minimap
	 * hint markers and the minimap edge arrows. A group not in the archive leaves its sprites
	 * unset.
	 */
	public static void load(CollisionMap toolkit, Archive archive, byte guard) {
		Definition.crossSprites = loadSprites(toolkit, archive, ModeState.crossGroup);
		Rasterizer2[] compass = loadSprites(toolkit, archive, ColorTween.tickA);
		Node.spriteRenderer = compass == null ? null : compass[0];
		IconSprites.icons = PoolIndex.rasterizers = loadSprites(toolkit, archive, RemoveState.removeCount);
		MarkerSprites.renderers = loadSprites(toolkit, archive, Stream.mapDots);
		ClipGridSub1.markerSprites = loadSprites(toolkit, archive, SpareState.spareCounter);
		Settings.arrowSprites = loadSprites(toolkit, archive, SpareConfig.spareCounter);
	}

	/** Every frame of sprite group as a toolkit sprite, or null when the group is missing. */
	public static Rasterizer2[] loadSprites(CollisionMap toolkit, Archive archive, int group) {
		if (group < 0) {
			return null;
		}
		CursorImage[] images = CursorImage.loadData(archive, group, 0);
		if (images == null) {
			return null;
		}
		Rasterizer2[] sprites = new Rasterizer2[images.length];
		for (int i = 0; i < images.length; i++) {
			sprites[i] = toolkit.loadTexture(images[i], true);
		}
		return sprites;
	}
}
