/**
 * The lead-in of an actor's forced movement: until the move starts (cycle waypointIndex) the actor
 * glides from where it stands to the move's start tile, arriving as the move begins, and faces
 * the move's direction.
 */
public class ActorReset {
	public static void resetEntity(boolean flag, Entity entity) {
		int remaining = entity.waypointIndex - AnimationCache.currentCycle;
		int startX = 64 * entity.getMoveSpeed(-30129) + 128 * entity.targetY;
		int startY = 64 * entity.getMoveSpeed(-30129) + 128 * entity.healthWidth;
		entity.fineX += (startX - entity.fineX) / remaining;
		entity.fineY += (startY - entity.fineY) / remaining;
		entity.pathIndex = 0;
		if (entity.turnState == 0)
			entity.setFacingAngle(8192, -117);
		if (entity.turnState == 1)
			entity.setFacingAngle(12288, 92);
		if (entity.turnState == 2)
			entity.setFacingAngle(0, 119);
		if (entity.turnState == 3)
			entity.setFacingAngle(4096, 92);
	}
}
