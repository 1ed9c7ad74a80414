/**
 * Per-tick input step (ColorTween.processFrame, unless ResetControl.skipReset): the three input
 * batches move on, so this tick sees the events collected since the last one: the keyboard events
 * (KeyState.flags), the mouse events (AnimationData.controller) and the mouse event reported this
 * tick (MouseState.primaryInput).
 */
public class InputHandler {
	public static int resetCount;

	public static void resetAll3(int guard) {
		resetCount++;
		if (KeyState.flags != null)
			KeyState.flags.flushEvents((byte) -67);
		if (AnimationData.controller != null) {
			AnimationData.controller.setMode(0);
			MouseState.primaryInput = AnimationData.controller.getState(31);
		}
	}

	/** The frame the last updateInput ran in. */
	public static int lastFrame;

	/**
	 * Per-frame input step (HashTable.processFrame, KaleidoscopeOperation.updateFrame), before the
	 * root interface animates: the frame number is recorded.
	 */
	public static void updateInput(int frame, byte guard, CollisionMap toolkit) {
		lastFrame = frame;
	}
}
