/**
 * Shared caches: the decoded TileClipData definitions (archive group 16) and the particle
 * affectors in use, by affector definition id.
 */
public class CacheHolder {
	public static int renderCores;
	public static BitReverser cache = new BitReverser(64);
	public static Bzip2Tables cacheTable;
	public static int minX;

	/** The same cache as cache. */
	public static BitReverser secondaryCache = cache;
	/** An archive whose priority Projectile.setState raises while loading (state 5/10) and lowers after. */
	public static Archive archive;

	/**
	 * Records the game view's rectangle for this frame (LocAnimator.renderScene reads it back): width in
	 * CameraConfig.state, top in InitialValues.initValue, height in DecodedText.viewHeight.
	 */
	public static void renderView(int height, int y, byte guard, int x, boolean update, int width) {
		CameraConfig.state = width;
		InitialValues.initValue = y;
		DecodedText.viewHeight = height;
	}
}
