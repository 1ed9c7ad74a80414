/** The overlay priority of each tile edge, the tile state table and a definition cache. */
public class ListRegistry {
	public static int[] overlayPriorities = new int[8];
	public static HashTable tileTable = new HashTable(64);
	public static BitReverser cache = new BitReverser(64);
}
