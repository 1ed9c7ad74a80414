/**
 * Per-tick client state: the frame-skip tick stamp, the flash timer (grows by 20 a tick until 400),
 * the reported target y, and a state flag cleared on reset.
 */
public class FrameState {
	public static int stateFlag;
	public static int lastFrameTick;
	public static int flashTimer;
	public static int targetY;
}
