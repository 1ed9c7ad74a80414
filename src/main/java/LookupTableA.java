/**
 * By WordpackLoader's dirIndex (where the tile lies from the player): which edge of a wall on the
 * west (1) and north (2) edges is drawn first. ConnectionFlags.lookupB mirrored east to west.
 */
public class LookupTableA {
	public static int[] lookupA = { 0, 0, 2, 0, 0, 2, 1, 1, 0 };
}
