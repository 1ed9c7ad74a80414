/**
 * One tile of the scene graph: its level and coordinates, the locs fixed to it (floor
 * decoration, ground items, two walls and two wall decorations), the list of entities standing
 * on it, the bridge tile drawn beneath it and the state the tile renderer keeps per frame.
 */
public class TileEntry {

	/** Number of position reports sent. */
	public static int counter;

	public byte level;
	/** The level whose ground this tile is drawn with; one above level under a bridge. */
	public byte layer;
	public int tileX;
	public int tileY;
	public TileEntry linked;
	public ClipGridSub1 grid;
	public PositionedClipGrid groundObj;
	public ClipRegion wall;
	public ClipRegion wall2;
	public AnimatedClipGrid wallDecoration;
	public AnimatedClipGrid secondWallDecoration;
	public DefaultServer objectList;
	public AnimationFrame frameNode;
	public byte frameKey;
	public boolean occupied;
	public boolean blocking;
	public boolean dirty;
	public byte wallFlags;
	public int flagMask;
	public int pendingMask;
	public int maskValue;
	public byte maskInverse;

	/** The two tile renderables whose offsets are scaled with the tile (ColorSpriteTextureOp.scaleTileEntities). */
	public TileRenderable firstEntity;
	public TileRenderable secondEntity;

	/** The level-1 tile ids of the current map area (AbstractCacheEntry.hasMatchInRange). */
	public static int[][] tileIds = new int[104][104];

	public TileEntry(int level, int x, int y) {
		this.level = this.layer = (byte) level;
		tileX = x;
		tileY = y;
	}

	/**
	 * Takes the tile down when the region is cleared (RegionResetHelper.clearRegionData): the locs
	 * on it that hold toolkit sprites let them go (as IntNode.resetSceneEntities does), and every
	 * reference the tile holds is dropped.
	 */
	public void destroy(byte guard) {
		Object[] fixed = { grid, wall, wall2, wallDecoration, secondWallDecoration };
		for (Object loc : fixed) {
			if (loc instanceof SpriteProvider)
				((SpriteProvider) loc).reset(17184);
		}
		for (DefaultServer node = objectList; node != null; node = node.next) {
			if (node.sceneObject instanceof SpriteProvider)
				((SpriteProvider) node.sceneObject).reset(17184);
		}
		grid = null;
		groundObj = null;
		wall = null;
		wall2 = null;
		wallDecoration = null;
		secondWallDecoration = null;
		objectList = null;
		linked = null;
		frameNode = null;
		firstEntity = null;
		secondEntity = null;
	}

	/** Drops the scene's tiles (logout); the next scene load allocates them again. */
	public static void clearCache(boolean guard) {
		DefaultServer.tiles = null;
	}

	/** Empties every tile of the scene before the map region is rebuilt around a new base. */
	public static void clearEntries(boolean guard) {
		if (DefaultServer.tiles == null) {
			return;
		}
		for (int level = 0; level < DefaultServer.tiles.length; level++) {
			for (int x = 0; x < DefaultServer.tiles[level].length; x++) {
				for (int y = 0; y < DefaultServer.tiles[level][x].length; y++) {
					DefaultServer.tiles[level][x][y] = null;
				}
			}
		}
	}

	/** Drops the minimap image so it is drawn again from the scene (with the collision map when shown). */
	public static void refreshCollision(boolean guard) {
		ActorRenderer.minimapSprite = null;
	}
}
