/**
 * The cache of loaded sprites, emptied with the scene buffers.
 */
public class SpriteCacheHolder {
	public static BitReverser cache = new BitReverser(64);
}
