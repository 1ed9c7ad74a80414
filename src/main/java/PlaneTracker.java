/**
 * lastPlane is the level the plane-change handling last ran for; Drawable.updateRegion compares
 * it with CacheRegistry.plane.
 */
public class PlaneTracker {
	public static int lastPlane;
}
