/**
 * Display options read from the saved settings: flags (an int of option bits), mode (0 to 3,
 * default 2) and whether the context menu uses the tall layout.
 */
public class DisplayOptions {
	public static int flags;
	public static int mode = 2;
	public static boolean tallMenu;
}
