/**
 * The per-tick scene step of view mode 2 (ColorTween.processFrame): counts the ticks the scene
 * has stepped in that mode. Nothing in the files shows what else it computes: no code sets view
 * mode 2 (mode 3's step, ExceptionWrapper.handle, only leaves the mode) and nothing reads a result
 * of it. Left so.
 */
public class SceneStepper {
	public static int stepCount;

	public static void stepA(int guard) {
		stepCount++;
	}
}
