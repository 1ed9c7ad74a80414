/**
 * The cache of decoded sprite configurations (ConfigDecoder) by id, swept by age with the other
 * scene caches.
 */
public class SpriteCaches {
	public static BitReverser sprites = new BitReverser(64);
}
