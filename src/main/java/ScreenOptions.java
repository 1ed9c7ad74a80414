/**
 * Screen options: frameMode (default 0) and renderMode (default 2).
 */
public class ScreenOptions {
	public static int frameMode;
	public static int renderMode;
}
