/**
 * The click cross timer: set to 0 when a cross is placed, it grows by 20 a tick and the cross
 * goes away at 400 (the cross frame is pendingFlag / 100).
 */
public class PendingState {
	public static int pendingFlag;
}
