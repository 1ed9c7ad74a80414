/**
 * A full redraw is pending.
 */
public class RedrawFlag {
	public static boolean pendingRedraw;
}
