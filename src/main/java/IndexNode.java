/**
 * A camera value the camera-reset packet (ActionEntry.resetState) sets back to -1, and one of the
 * archives whose request priority follows the client state (Projectile).
 */
public class IndexNode {
	public static int selectedIndex = -1;
	public static Archive archive;
}
