/**
 * The loaded animation frame groups (InterfaceGroup) by group id, shared by all threads.
 */
public class InterfaceStore {
	public static BitReverser cache = new BitReverser(100);
	/** The same cache under the name the release-all-caches pass (ParticleEmitter.clearCaches) resets it by. */
	public static BitReverser store = cache;
}
