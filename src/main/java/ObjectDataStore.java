/**
 * Per loaded map region its loc file, null until fetched; and the tile build step of the map
 * loader.
 */
public class ObjectDataStore {
	public static byte[][] objectData = new byte[0][];

	// Same as PositionedClipGrid.buildTiles.
	public static void buildTiles(int[][] offsets, int check, CollisionMap map, boolean lowDetail, int planeCount) {
		PositionedClipGrid.buildTiles(offsets, check, map, lowDetail, planeCount);
	}
}
