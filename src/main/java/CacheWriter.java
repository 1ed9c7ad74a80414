/** Clears the config definition cache (ColorTween.loadDefinition), part of ParticleEmitter.clearCaches. */
public class CacheWriter {
	public static void flushWriter(int guard) {
		DefinitionCaches.configCache.removeAll(0);
	}
}
