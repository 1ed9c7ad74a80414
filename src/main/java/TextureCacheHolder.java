/**
 * The cache of loaded textures, emptied with the scene buffers.
 */
public class TextureCacheHolder {
	public static BitReverser cache = new BitReverser(64);
}
