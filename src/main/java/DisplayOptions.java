/**
 * Display options read from the saved settings: flags (an int the preferences keep), mode, the
 * toolkit the start creates (0 to 3, as the typed commands tk0 to tk3 name them; default 2, the
 * files' fallback), and whether the context menu uses the tall layout.
 */
public class DisplayOptions {
	public static int flags;
	public static int mode = 2;
	public static boolean tallMenu;
}
