/**
 * The clip bounds of the software 2D raster, and whether the current music track is locked
 * against changes by the area's default track.
 */
public class ClientException {
	public static boolean trackLocked = false;

	/** Sets the inclusive clip rectangle: x in [minX, maxX], y in [minY, maxY]. */
	public static void setClip(int maxX, int minX, int maxY, int minY, boolean guard) {
		SharedBuffers.viewportX = minX;
		SharedBuffers.maxEntries = maxX;
		GameApplet.clipTop = minY;
		RuntimeHelper.threshold = maxY;
	}
}
