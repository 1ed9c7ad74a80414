/** Ids of the queued sound effects: the array QueuedIds.objectIds. */
public class SoundTables {
	public static int[] soundIds = QueuedIds.objectIds;
}
