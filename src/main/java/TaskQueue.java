/** Clears the loc model caches (SceneryDefinition), part of ParticleEmitter.clearCaches. */
public class TaskQueue {
	public static void flushQueue(int guard) {
		ObjectModels.cache.removeAll(0);
		ObjectModelPairs.cache.removeAll(0);
	}
}
