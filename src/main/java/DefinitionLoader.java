public class DefinitionLoader {
	/**
	 * Definitions held as nodes, emptied with the other definition caches
	 * (ParticleEmitter.clearCaches).
	 */
	public static ActorList cache = new ActorList(64);
	/**
	 * A render cache whose reclaimable entries SharedBuffers.clearRenderCaches drops.
	 */
	public static BitReverser lockE = new BitReverser(64);

	/** The spot-animation (graphic) definition: DefinitionCache.getDefinition under this loader's name. */
	public static Definition get(int id, int guard) {
		return DefinitionCache.getDefinition(id, guard);
	}

	/** Empties the spot-animation definition cache (part of ParticleEmitter.clearCaches). */
	public static void clearCache(int guard) {
		DefinitionCache.spotAnimationCache.removeAll(0);
	}
}
