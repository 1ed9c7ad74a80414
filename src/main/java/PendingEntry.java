/** Holder of the id of the entry waiting to be loaded; -1 when none. */
public class PendingEntry {
	public static int pendingId = -1;
}
