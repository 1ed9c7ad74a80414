/** The animated object cache, cleared when the tile state is reset. */
public class AnimatedObject {
	public static BitReverser cache = new BitReverser(64);
}
