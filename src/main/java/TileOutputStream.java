/**
 * Reads one tile record of a terrain file (see TerrainLoader) and stores it at scene tile x, y of
 * the given level. A record is always 6 bytes: the landscape flags (TileData.tileFlags; surface
 * files only), the height in fine units upwards (unsigned short; stored negated in
 * TerrainData.heights, at the corner x + dx, y + dy that the chunk rotation moves the tile's
 * south-west corner to), the underlay id + 1 (ByteLayers.layers, 0 none), the overlay id + 1
 * (OverlayLayers.layers, 0 none) and shape << 2 | rotation of the overlay (TileStore.tiles,
 * LayerStore.layers, turned by the chunk rotation). With heightOnly only the height is kept, at
 * x, y. A tile outside the scene (callers pass -1 to skip one) is read and dropped. worldX and
 * worldY, the tile's map coordinates, are not needed by this format.
 */
public class TileOutputStream {
	public static int decodeCount;

	public static void decodeTile(int worldY, int dx, boolean underwater, int x, int guard, int rotation, int dy, int worldX,
			boolean heightOnly, int plane, int y, Stream stream) {
		decodeCount++;
		int flags = stream.readUnsignedByte(-108);
		int height = stream.readUnsignedShort(48);
		int underlay = stream.readUnsignedByte(-108);
		int overlay = stream.readUnsignedByte(-108);
		int shape = stream.readUnsignedByte(-108);
		if (x < 0 || y < 0 || x >= MapWidth.sceneWidth || y >= MapHeight.sceneHeight)
			return;
		if (heightOnly) {
			TerrainData.heights[plane][x][y] = -height;
			return;
		}
		TerrainData.heights[plane][x + dx][y + dy] = -height;
		if (!underwater)
			TileData.tileFlags[plane][x][y] = (byte) flags;
		ByteLayers.layers[plane][x][y] = (byte) underlay;
		OverlayLayers.layers[plane][x][y] = (byte) overlay;
		TileStore.tiles[plane][x][y] = (byte) (shape >> 2);
		LayerStore.layers[plane][x][y] = (byte) (shape + rotation & 0x3);
	}
}
