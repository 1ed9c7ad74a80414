/**
 * Display options read from the saved settings: mode, the window mode last set (0 to 3, default
 * 2; 3 full screen, which the start enters again), flags, the full-screen size (width << 16 |
 * height, EntityRefresher), and whether the context menu uses the tall layout.
 */
public class DisplayOptions {
	public static int flags;
	public static int mode = 2;
	public static boolean tallMenu;
}
