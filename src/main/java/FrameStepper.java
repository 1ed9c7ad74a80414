/**
 * The in-game tick step between the keyboard camera step (KeyHandler.stepB) and the end of the
 * tick's keyboard events (SlotRegistry.stepD) in ColorTween.processFrame: counts the in-game ticks.
 * Nothing in the files shows what else it computes: no code reads a result of it, and
 * none was found doing such a step under another name. Left so.
 */
public class FrameStepper {
	public static int stepCount;

	public static void stepC(int guard) {
		stepCount++;
	}
}
