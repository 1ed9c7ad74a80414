/** The entries waiting to be flushed (FlagEntryGroup.flushPending walks and flushes them). */
public class PendingHolder {
	public static Buffer pendingEntries = new Buffer();
}
