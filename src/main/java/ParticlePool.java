/**
 * The 1024-slot ring of released particles: release stores at freeIndex, emission reuses the
 * particle at slotA while slotA has not caught up with freeIndex.
 */
public class ParticlePool {
	public static Particle[] releasedEffects = new Particle[1024];
	public static int freeIndex;
	public static int slotA;
}
