/** Per-level overlay rotations of the current scene. */
public class LayerStore {

	public static byte[][][] layers;
}
