/** The one holder SceneryDefinition.buildModelPair returns its model and attachment in, overwritten on every call. */
public class SceneEntries {

	public static ModelCacheEntry shared = new ModelCacheEntry();
}
