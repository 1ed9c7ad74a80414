/**
 * Built models of one definition kind, dropped when the toolkit changes.
 */
public class ModelCacheHolder {
	public static BitReverser cache = new BitReverser(50);
}
