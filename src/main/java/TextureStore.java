/** Decoded texture definitions by id; aged with the other soft-reference caches (MapArea.setCaches). */
public class TextureStore {
	public static BitReverser bitReverser = new BitReverser(64);

	public static void clearCache(byte guard) {
		bitReverser.removeAll(0);
	}
}
