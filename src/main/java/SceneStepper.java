/**
 * The per-tick scene step of view mode 2 (ColorTween.processFrame): counts the ticks the scene
 * has stepped in that mode. Inferred from the call site; view mode 2 is not set by any code yet.
 */
public class SceneStepper {
	public static int stepCount;

	public static void stepA(int guard) {
		stepCount++;
	}
}
