/** The scene models SceneObjectDefinition builds (the same cache as ModelCacheRegistry.sceneModelCache), flushed on logout (SceneRenderer2). */
public class CacheBaseSub {
	public static BitReverser cacheTable = ModelCacheRegistry.sceneModelCache;
}
