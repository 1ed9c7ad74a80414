/** Per-level overlay shapes of the current scene. */
public class TileStore {

	public static byte[][][] tiles;
}
