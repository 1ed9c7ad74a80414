/**
 * The renderables placed on the scene's tiles for one frame only (actors, projectiles, spot
 * animations): whoever places one records it with add, and the next frame's scene draw
 * (ColorSpriteTextureOp.loadScene) takes them all off the tiles again with clear() before they are
 * placed anew. Clearing the region (RegionResetHelper.clearRegionData) and logging out
 * (LoadingScreen.resetState) only forget them, since the tiles go as well.
 */
public class SceneCleaner {
	public static Renderable[] temporary = new Renderable[5000];
	public static int count;

	public static void add(Renderable renderable) {
		if (count < temporary.length)
			temporary[count++] = renderable;
	}

	public static void clear() {
		for (int i = 0; i < count; i++) {
			if (DefaultServer.tiles != null)
				RasterizerEntry.removeLocationFromTiles(temporary[i]);
			temporary[i] = null;
		}
		count = 0;
	}

	public static void clear(byte guard) {
		forget();
	}

	public static void resetAll(byte guard) {
		forget();
	}

	public static void forget() {
		for (int i = 0; i < count; i++)
			temporary[i] = null;
		count = 0;
	}
}
