public class IndexUtil {
	/**
	 * The x the current script event asked the camera to centre on.
	 */
	public static int centerX;
	/**
	 * Counts game ticks up to 500 and starts over.
	 */
	public static int animTick;
}
