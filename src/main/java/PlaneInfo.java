/** Number of levels in the scene. */
public class PlaneInfo {

	public static int planeCount = 4;
}
