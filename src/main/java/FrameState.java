/**
 * Per-tick client state: the frame-skip tick stamp, the flash timer (grows by 20 a tick until 400),
 * and the reported target y.
 */
public class FrameState {
	public static int lastFrameTick;
	public static int flashTimer;
	public static int targetY;
}
