/**
 * Built scenery models, keyed by definition and toolkit slot, and the upper x bound of each clip
 * box.
 */
public class ModelCacheRegistry {
	public static BitReverser sceneModelCache = new BitReverser(50);
	public static int[] clipMaxX;
}
