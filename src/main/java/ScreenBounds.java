/**
 * The width of the game canvas (its height is ConnectionState.screenHeight).
 */
public class ScreenBounds {
	public static int baseX;
}
