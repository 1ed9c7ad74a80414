/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class TileStats {
	public static int tileCount;
}
