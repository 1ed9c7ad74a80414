/**
 * Lets the pooled objects go so the memory can be collected: the ring of released particles
 * (ParticlePool) and, with all, the free hitbox entries (EntryPools.freeEntries).
 */
public class ResourcePool {
	public static int releaseCount;

	public static void release(boolean all) {
		releaseCount++;
		for (int i = 0; i < ParticlePool.releasedEffects.length; i++) {
			ParticlePool.releasedEffects[i] = null;
		}
		ParticlePool.freeIndex = 0;
		ParticlePool.slotA = 0;
		if (all) {
			EntryPools.freeEntries.reset((byte) 0);
		}
	}
}
