/**
 * The root interface id (-1 when none), whether the interface layout needs rebuilding, and a
 * count reset at logout.
 */
public class WidgetState {
	public static int pendingWidget = -1;
	public static boolean dirty;
	public static int widgetCount;

	/** The game view is (re)entered (ChannelState, before state 28): the interface layout is rebuilt. */
	public static void updateState(int guard) {
		dirty = true;
	}
}
