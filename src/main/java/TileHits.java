/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class TileHits {
	public static int tileHits;
}
