/**
 * The per-tick cleanup of the temporary scene entities, after players (SharedBuffers.updatePlayers)
 * and NPCs (TextureLoader.updateEntities) have moved (ColorTween.processFrame): projectiles whose
 * flight has ended (their end cycle, flightTime, is past) and spot animations that have played
 * to the end (SequenceEffect.finished) leave their queues.
 */
public class TempEntity {
	public static int flushCount;

	public static void flushTemp(int guard) {
		flushCount++;
		for (QueueEntry entry = (QueueEntry) QueueHolder.projectiles.first((byte) 0); entry != null; entry = (QueueEntry) QueueHolder.projectiles.next(false)) {
			if (AnimationCache.currentCycle > entry.projectile.flightTime)
				entry.unlink((byte) -22);
		}
		for (TileGraphicEntry entry = (TileGraphicEntry) GraphicQueue.graphics.first((byte) 0); entry != null; entry = (TileGraphicEntry) GraphicQueue.graphics.next(false)) {
			if (entry.graphic.finished)
				entry.unlink((byte) -22);
		}
	}
}
