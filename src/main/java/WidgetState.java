/**
 * The root interface id (-1 when none) and whether the interface layout needs rebuilding.
 */
public class WidgetState {
	public static int pendingWidget = -1;
	public static boolean dirty;

	/** The game view is (re)entered (ChannelState, before state 28): the interface layout is rebuilt. */
	public static void updateState(int guard) {
		dirty = true;
	}
}
