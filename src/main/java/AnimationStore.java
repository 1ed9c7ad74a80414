/** The animation frame cache. */
public class AnimationStore {
	public static BitReverser cache = new BitReverser(64);
}
