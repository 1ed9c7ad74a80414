/** The model pair shared by locs that need no model of their own. */
public class SceneEntries {

	public static ModelCacheEntry shared;
}
