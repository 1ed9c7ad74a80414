/** Per-level overlay ids of the current scene. */
public class OverlayLayers {

	public static byte[][][] layers;
}
