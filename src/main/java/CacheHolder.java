/**
 * Shared caches: the decoded TileClipData definitions (archive group 16) and the particle
 * affectors in use, by affector definition id.
 */
public class CacheHolder {
	public static int renderCores;
	public static BitReverser cache = new BitReverser(64);
	public static Bzip2Tables cacheTable;
	public static int renderFlags;
	public static int minX;
}
