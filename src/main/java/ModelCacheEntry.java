/**
 * A built scenery model with the shadow layer made beside it, cached together. Also holds the
 * muted flag of each ignore-list slot.
 */
public class ModelCacheEntry {
	public Model model;
	public LayerState attachment;
	public static boolean[] ignoreFlags = new boolean[100];
}
