/**
 * The occlusion test of a scene entity's tile footprint: it is hidden when every corner of the
 * footprint, at the ground height under its first tile less its height, is hidden by one of this
 * frame's occluders (CacheableNode.isPointVisible).
 */
public class SpanChecker {
	public static boolean isSpanBlocked(int level, int minTileX, int maxTileX, int minTileY, int maxTileY, int height) {
		int[][] heights = TerrainData.heights[level];
		if (minTileX == maxTileX && minTileY == maxTileY) {
			int x = minTileX << 7;
			int z = minTileY << 7;
			return CacheableNode.isPointVisible(x + 1, heights[minTileX][minTileY] - height, z + 1)
					&& CacheableNode.isPointVisible(x + 127, heights[minTileX + 1][minTileY] - height, z + 1)
					&& CacheableNode.isPointVisible(x + 127, heights[minTileX + 1][minTileY + 1] - height, z + 127)
					&& CacheableNode.isPointVisible(x + 1, heights[minTileX][minTileY + 1] - height, z + 127);
		}
		int minX = (minTileX << 7) + 1;
		int minZ = (minTileY << 7) + 2;
		int maxX = (maxTileX + 1 << 7) - 1;
		int maxZ = (maxTileY + 1 << 7) - 1;
		int y = heights[minTileX][minTileY] - height;
		return CacheableNode.isPointVisible(minX, y, minZ) && CacheableNode.isPointVisible(maxX, y, minZ)
				&& CacheableNode.isPointVisible(minX, y, maxZ) && CacheableNode.isPointVisible(maxX, y, maxZ);
	}
}
