/** Set when input arrived this frame. */
public class ViewState {
	public static boolean dirty;
	/** The world-map level last drawn; -1 after the view was clamped, so the next frame redraws. */
	public static int lastLevel = -1;

	/** The x origin OctaveNoise.flushOutput hands the toolkit (CollisionMap.setOrigin). */
	public static int originX;
}
