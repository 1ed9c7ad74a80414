public class CacheBaseSub3 {
	/**
	 * The width of the game canvas inside the drawing area, in pixels; what remains right of it
	 * is painted black.
	 */
	public static int baseX;
}
