public class Config2 {
	public static int scrollMode;
	public static int value;
	/**
	 * How many loading steps of the current stage have run; reset when loading starts over.
	 */
	public static int count;
	/**
	 * The y position of the 3D view on the canvas.
	 */
	public static int viewY;
	/**
	 * The interface component id of the active targeting (spell or item "use") mode.
	 */
	public static int cacheGroup;
	/**
	 * The status text the server sent last (packet 59's text, or the default text when empty).
	 */
	public static String pendingText;
}
