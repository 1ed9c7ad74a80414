/**
 * The menu-action code's name for the walk-to routine.
 */
public class PathQueue {
	public static boolean queuePath(int targetRotation, int startX, boolean moveNear, int accessFlags, int sizeY, int targetY, int targetShape, int targetX, int startY, int sizeX, byte guard) {
		return RouteFinder.findRoute(targetRotation, startX, moveNear, accessFlags, sizeY, targetY, targetShape, targetX, startY, sizeX, guard);
	}
}
