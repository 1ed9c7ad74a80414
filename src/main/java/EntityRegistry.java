/**
 * Puts the particles of a particle system into this frame's scene (ParticleEmitter.updateParticles
 * through each emitter); a system that has reset itself has none left to show.
 */
public class EntityRegistry {
	public static int registerCount;

	public static void register(ParticleSystem system, int guard) {
		registerCount++;
		if (system.pendingReset)
			return;
		for (ParticleEmitter emitter = (ParticleEmitter) system.particleList.nextNode((byte) 51); emitter != null; emitter = (ParticleEmitter) system.particleList
				.nextCursorNode(0)) {
			emitter.updateParticles(RenderCycle.current, -110);
		}
	}
}
