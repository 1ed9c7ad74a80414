/**
 * plane is the level the loaded scene was built for. MapRegionLoader.shiftScene sets it, and a
 * change of CacheRegistry.plane away from it asks for a rebuild (Drawable.updateRegion).
 */
public class PlaneState {
	public static int plane;
}
