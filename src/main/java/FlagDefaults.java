/**
 * The flag stored by SceneCommandQueue.setPosition.
 */
public class FlagDefaults {
	public static int defaultFlag;
}
