/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class GroupState {
	public static int groupIndex;
}
