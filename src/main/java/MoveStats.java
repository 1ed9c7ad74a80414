/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class MoveStats {
	public static int moveCount;
}
