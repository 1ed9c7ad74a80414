/**
 * Shadow options: shadowMode (default 0) and whether high-detail shadows are used.
 */
public class ShadowOptions {
	public static int shadowMode;
	public static boolean highShadows;
}
