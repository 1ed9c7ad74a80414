/**
 * Per-tick client state: the frame-skip tick stamp and the reported target y.
 */
public class FrameState {
	public static int lastFrameTick;
	public static int targetY;
}
