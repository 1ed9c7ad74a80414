/** Sets up the per-level tile occlusion flags (TileFlags.flags) for the higher display modes. */
public class ViewportSettings {
	/** Allocates the flags for levels levels of the scene when missing and fills them with value. */
	public static void apply(byte value, int levels) {
		if (TileFlags.flags == null || TileFlags.flags.length != levels) {
			TileFlags.flags = new byte[levels][][];
		}
		for (int level = 0; level < levels; level++) {
			if (TileFlags.flags[level] == null) {
				TileFlags.flags[level] = new byte[MapWidth.sceneWidth + 1][MapHeight.sceneHeight + 1];
			}
			for (int x = 0; x <= MapWidth.sceneWidth; x++) {
				for (int y = 0; y <= MapHeight.sceneHeight; y++) {
					TileFlags.flags[level][x][y] = value;
				}
			}
		}
	}
}
