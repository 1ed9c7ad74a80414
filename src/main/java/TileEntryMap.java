/** Which lights reach each tile, [level][x][y]: up to four 1-based light numbers, one per byte; and per light whether it was already handled. */
public class TileEntryMap {

	public static int[][][] tileEntries;
	public static boolean[] entryFlags = new boolean[255];
}
