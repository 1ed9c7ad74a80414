/**
 * Per-tick input step (ColorTween.processFrame, unless ResetControl.skipReset): the three input
 * batches move on, so this tick sees the events collected since the last one: the keyboard events
 * (KeyState.flags), the mouse events (AnimationData.controller) and the mouse event reported this
 * tick (MouseState.primaryInput); in game the mouse record then takes its sample (sampleMouse).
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
			if (Npc.clientState == 30)
				sampleMouse(TimeClock.monotonicTime(100));
		}
	}

	/** The interval of the mouse record's samples in ms, and when the next one is due. */
	public static final int SAMPLE_INTERVAL = 50;
	public static long nextSample;

	/**
	 * The mouse record that packet 107 reports (ColorTween.processFrame, which sends what is
	 * queued, in steps of 20 ms): every SAMPLE_INTERVAL ms the pointer's position on the canvas,
	 * as this tick's mouse events left it, and the time go into ModelCache.queue; (-1, -1) while
	 * the pointer is outside the canvas.
	 */
	public static void sampleMouse(long time) {
		if (time < nextSample)
			return;
		nextSample += SAMPLE_INTERVAL;
		if (nextSample <= time)
			nextSample = time + SAMPLE_INTERVAL;
		MovementState sample = new MovementState();
		sample.x = AnimationData.controller.getLevel(20417);
		sample.y = AnimationData.controller.getOffset(1);
		java.awt.Canvas canvas = client.canvas;
		if (sample.x < 0 || sample.y < 0 || canvas == null || sample.x >= canvas.getWidth() || sample.y >= canvas.getHeight())
			sample.x = sample.y = -1;
		sample.time = time;
		ModelCache.queue.addLast((byte) 90, sample);
	}

	/** The frame the last updateInput ran in. */
	public static int lastFrame;

	/**
	 * Per-frame input step (HashTable.processFrame, KaleidoscopeOperation.updateFrame), before the
	 * root interface animates: the frame number is recorded. Nothing in the files shows what else
	 * it computes (the callers record the frame themselves, BitRange.lastFrame, and read nothing
	 * it could have set); left so.
	 */
	public static void updateInput(int frame, byte guard, CollisionMap toolkit) {
		lastFrame = frame;
	}
}
