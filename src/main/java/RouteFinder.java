/**
 * The walk-to routine: finds a route for the local player on the current level's collision grid
 * (KaleidoscopeOperation.findRoute) to a target tile, wall or loc, and records where the route ends
 * as the walk destination (the minimap flag).
 */
public class RouteFinder {
	public static int[] routeX = new int[25];
	public static int[] routeY = new int[25];

	/**
	 * targetShape -2/-3/-4 walk to the tile itself, 0..22 to a loc of that shape and rotation, and
	 * with sizeX/sizeY > 0 to a sizeX by sizeY area whose accessFlags give the open sides. With
	 * moveNear set a route to the nearest reachable tile is taken when the target cannot be reached.
	 * False when there is no route.
	 */
	public static boolean findRoute(int targetRotation, int startX, boolean moveNear, int accessFlags, int sizeY, int targetY, int targetShape, int targetX, int startY, int sizeX, byte guard) {
		PathGrid grid = SceneState.levels[CacheRegistry.plane];
		int size = LocalPlayerHolder.localPlayer.getMoveSpeed(-30129);
		int steps = KaleidoscopeOperation.findRoute(sizeX, targetX, moveNear, -129, startX, routeX, grid, sizeY, size,
				targetShape, targetY, targetRotation, startY, accessFlags, routeY);
		if (steps < 1) {
			return false;
		}
		MarkerState.markerX = routeX[steps - 1];
		MarkerOffsets.markerZ = routeY[steps - 1];
		return true;
	}
}
