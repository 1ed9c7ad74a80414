/** Counts of scene ticks. */
public class SceneContext {

	public static int tickCount;
	/** The pixel buffer HorizontalGradientOperation.drawTile passes along to the tile drawers (unused by their toolkit path). */
	public static int[] sceneBuffer;
}
