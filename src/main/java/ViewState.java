/** Set when input arrived this frame. */
public class ViewState {
	public static boolean dirty;

	/** The x origin OctaveNoise.flushOutput hands the toolkit (CollisionMap.setOrigin). */
	public static int originX;
}
