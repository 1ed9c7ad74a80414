/** The cache of map-element models. */
public class GameCaches {
	public static BitReverser modelCache = new BitReverser(64);
}
