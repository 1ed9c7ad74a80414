/**
 * The packed ids ((regionX << 8) | regionY) of the map regions around the player, one per loaded
 * region, and the bitwise-and helper the texture operations use to split packed pixels (the
 * name they call MarkerState.encodeIndex by).
 */
public class RegionIdStore {
	public static int[] regionIds = new int[0];

	public static int bitAnd(int a, int b) {
		return MarkerState.encodeIndex(a, b);
	}
}
