/**
 * The indices of the players in the local list (their slots in ImageCache.images), the first
 * PlayerList.localCount of them in use.
 */
public class ClientOutputStream {
	public static int[] indexArray = new int[2048];
	public static boolean enabled;
}
