/**
 * The counter value stored by SceneCommandQueue.setPosition.
 */
public class AnimationUpdater {
	public static int spareCounterA;
}
