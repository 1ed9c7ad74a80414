/**
 * Count of one kind of menu action handled by ImageProducerBuffer.handleAction.
 */
public class PaletteStats {
	public static int paletteHits;
}
