/**
 * Count of 3-D scene frames drawn; LocAnimator.renderScene raises it once a frame.
 */
public class RenderStats {
	public static int frameCount;
}
