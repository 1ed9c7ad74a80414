/**
 * The minimap's map-scene sprites, keyed by map-scene id, made for the toolkit that draws the
 * minimap; reset empties it each time the minimap image is made again.
 */
public class MinimapCache {
	public static BitReverser sprites = new BitReverser(64);
	public static int resetCount;

	public static void reset(int guard) {
		resetCount++;
		sprites.removeAll(0);
	}
}
