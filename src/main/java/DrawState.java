/** The sprites SpriteCaches keeps (the same cache), emptied by RectDrawer.resetAndDraw in the clear-all-caches pass. */
public class DrawState {
	public static BitReverser queue = SpriteCaches.sprites;
}
