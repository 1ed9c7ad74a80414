/**
 * Readies a frame's particle pass: the count of live particles (ParticleSystem.activeCount, shown
 * by the debug overlay) starts again from zero, since each emitter adds its own while it steps.
 */
public class ScenePreparer {
	public static int prepareCount;

	public static void prepare(int guard) {
		prepareCount++;
		ParticleSystem.activeCount = 0;
	}
}
