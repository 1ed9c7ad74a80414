/**
 * Runs once the scene's level has changed without a reload (Drawable.updateRegion): records the
 * level handled (PlaneTracker.lastPlane, which updateRegion compares) and drops the minimap image so
 * it is drawn again for the new level.
 */
public class PlaneChange {
	public static int changeCount;

	public static void onPlaneChanged(int guard) {
		changeCount++;
		PlaneTracker.lastPlane = CacheRegistry.plane;
		TileEntry.refreshCollision(false);
	}
}
