/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class NpcActionStats {
	public static int useCount;
}
