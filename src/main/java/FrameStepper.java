/**
 * The in-game tick step between the keyboard camera step (KeyHandler.stepB) and the end of the
 * tick's keyboard events (SlotRegistry.stepD) in ColorTween.processFrame: counts the in-game ticks.
 * Inferred from its place in the sequence; no twin step is in the first-commit files.
 */
public class FrameStepper {
	public static int stepCount;

	public static void stepC(int guard) {
		stepCount++;
	}
}
