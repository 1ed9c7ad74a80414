/** The overlay priority of each tile edge, the tile state table and a definition cache. */
public class ListRegistry {
	public static int count;
	public static int[] overlayPriorities = new int[8];
	public static HashTable tileTable = new HashTable(64);
	public static BitReverser cache = new BitReverser(64);

	/** The wall on scene tile (level, x, y), or null: WallLookup.findWall under this name. */
	public static ClipRegion findAt(int level, int x, int y) {
		return WallLookup.findWall(level, x, y);
	}
}
