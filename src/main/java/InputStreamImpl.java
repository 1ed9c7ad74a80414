/** EmptyInputStream.clampScroll under the name QualityState calls it by. */
public class InputStreamImpl {
	/** Keeps the world map's scroll offset and level within their bounds. */
	public static void clampScroll(int scroll) {
		EmptyInputStream.clampScroll(scroll);
	}
}
