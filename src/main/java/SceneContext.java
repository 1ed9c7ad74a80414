/** Counts of scene ticks. */
public class SceneContext {

	public static int tickCount;
}
