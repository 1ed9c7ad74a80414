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
}
