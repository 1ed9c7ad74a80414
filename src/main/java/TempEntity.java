/**
 * The per-tick step of the temporary scene entities, after players (SharedBuffers.updatePlayers)
 * and NPCs (TextureLoader.updateEntities) have moved (ColorTween.processFrame): a projectile
 * whose flight has ended (its end cycle, flightTime, is past) leaves its queue, one whose flight
 * has begun (its start cycle, sourceHeight) takes a tick's step (Projectile.advance); a spot
 * animation whose delay is over (totalDelay) takes a tick's frame step (SequenceEffect.advanceFrame)
 * and leaves its queue once it has played to the end (finished). Registry.updateRegistry puts
 * those under way in the scene.
 */
public class TempEntity {
	public static int flushCount;

	public static void flushTemp(int guard) {
		flushCount++;
		for (QueueEntry entry = (QueueEntry) QueueHolder.projectiles.first((byte) 0); entry != null; entry = (QueueEntry) QueueHolder.projectiles.next(false)) {
			if (AnimationCache.currentCycle > entry.projectile.flightTime)
				entry.unlink((byte) -22);
			else if (AnimationCache.currentCycle >= entry.projectile.sourceHeight)
				entry.projectile.advance(1, -1);
		}
		for (TileGraphicEntry entry = (TileGraphicEntry) GraphicQueue.graphics.first((byte) 0); entry != null; entry = (TileGraphicEntry) GraphicQueue.graphics.next(false)) {
			if (!entry.graphic.finished && AnimationCache.currentCycle >= entry.graphic.totalDelay)
				entry.graphic.advanceFrame(-15676, 1);
			if (entry.graphic.finished)
				entry.unlink((byte) -22);
		}
	}
}
