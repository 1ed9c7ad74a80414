/**
 * Finishes the decoded surface terrain: the map files give one height per tile, which is the
 * height of the tile's south-west corner, so the corners on the scene's north and east edges
 * (x = sceneWidth, y = sceneHeight) take the height of the corner beside them.
 */
public class TerrainDecoder {
	public static int decodeCount;

	public static void decodeTerrain(int guard) {
		decodeCount++;
		int width = MapWidth.sceneWidth;
		int height = MapHeight.sceneHeight;
		for (int level = 0; level < TerrainData.heights.length; level++) {
			int[][] heights = TerrainData.heights[level];
			for (int y = 0; y < height; y++) {
				heights[width][y] = heights[width - 1][y];
			}
			for (int x = 0; x <= width; x++) {
				heights[x][height] = heights[x][height - 1];
			}
		}
	}
}
