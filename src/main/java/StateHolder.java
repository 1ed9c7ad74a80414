/** Clears the decoded model definitions (ModelDefinitions), part of ParticleEmitter.clearCaches. */
public class StateHolder {
	public static void reset2(int guard) {
		ModelCaches.definitionCache.clear((byte) -98);
	}
}
