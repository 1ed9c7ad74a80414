/**
 * Hands out the RenderJob an entity draw fills with one transform per model.
 */
public class ScreenBoundsPool {

	public static RenderJob obtain(int count, int guard) {
		return new RenderJob(count);
	}
}
