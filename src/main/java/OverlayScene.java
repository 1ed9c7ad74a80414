/**
 * The overlay scene's tiles, null while no overlay scene is loaded.
 */
public class OverlayScene {
	public static TileEntry[][][] tiles;
}
