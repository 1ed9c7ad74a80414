/**
 * The feature flags of the scene effects (MemoryResourceRequest.refreshFlags hands the same value
 * to each subsystem), and a byte buffer the scene release path (EffectFilter) drops.
 */
public class SceneEffects {
	public static int flags;
	public static byte[] sceneBytes;

	public static void setFlags(int guard, int value) {
		flags = value;
	}
}
