/** Clears the definition cache of config group 31 (Entity.loadDefinition), part of ParticleEmitter.clearCaches. */
public class BufferPool {
	public static void resetBuffer(byte guard) {
		DefinitionCaches.definitionCache.removeAll(0);
	}
}
