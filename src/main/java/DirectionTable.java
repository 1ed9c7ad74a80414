/**
 * The wall flags (ActionEntry.getTableEntry) of the corner pieces, shapes 1 and 3, by rotation: the
 * tile corner they stand on, as WordpackLoader's masks name them (16 west and north, 32 north and
 * east, 64 east and south, 128 south and west).
 */
public class DirectionTable {
	public static int[] offsets = { 16, 32, 64, 128 };
}
