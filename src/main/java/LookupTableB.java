/**
 * By WordpackLoader's dirIndex (where the tile lies from the player): which edge of a wall on the
 * west (1) and south (8) edges is drawn first. StreamUtil.sizes mirrored east to west.
 */
public class LookupTableB {
	public static int[] lookupD = { 1, 1, 0, 0, 0, 8, 0, 0, 8 };
}
