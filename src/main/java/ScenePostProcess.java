/** Status byte the server sends with the post-processing setting. */
public class ScenePostProcess {

	public static int postStatus;

	/**
	 * Draws the tile texts (TileText) of the current level over the game view (LocAnimator.renderScene,
	 * in game, after the actors' chat): each centred above the middle of its tile, projected like
	 * the hint arrows. The view is left, top, width by height; the two 256s are the projection scales.
	 */
	public static void applyPostProcess(int left, int width, int top, int scaleX, int scaleY, int height, int guard) {
		if (FontHolder.font == null)
			return;
		for (TileText entry = (TileText) TileText.texts.first((byte) 0); entry != null; entry = (TileText) TileText.texts.next(false)) {
			if (entry.level != CacheRegistry.plane)
				continue;
			SequenceEffect.renderQuad(-12, width >> 1, entry.x * 128 + 64, scaleX, 0, entry.y * 128 + 64, scaleY, height >> 1);
			if (ScreenProjection.point[0] < 0)
				continue;
			FontHolder.font.drawCentered(top + ScreenProjection.point[1], 0xff000000 | entry.colour, entry.text, left + ScreenProjection.point[0], 0, 0xff000000);
		}
	}
}
