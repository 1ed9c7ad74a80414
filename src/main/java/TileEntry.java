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
	public int wallFlags;
	public int flagMask;
	public int pendingMask;
	public int maskValue;
	public byte maskInverse;

	public TileEntry(int level, int x, int y) {
		this.level = this.layer = (byte) level;
		tileX = x;
		tileY = y;
	}
}
