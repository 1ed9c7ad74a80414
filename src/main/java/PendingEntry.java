/**
 * An entry of PendingHolder.pendingEntries, which FlagEntryGroup.flushPending walks and flushes;
 * also the holder of the id of the entry waiting to be loaded (-1 when none).
 */
public class PendingEntry extends LinkedNode {
	public static int pendingId = -1;

	/** Takes the entry off the pending list: it is no longer waiting. */
	public void flush() {
		unlink(-13388);
	}
}
