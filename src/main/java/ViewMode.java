/** Scene step mode of the game view (2 and 3 step the scene) and the effect limit. */
public class ViewMode {
	public static int mode;
	public static int limit;
}
