/** The decoded OptionDefinitions by id (ModelDefinitions.getCachedModel). */
public class ModelCaches {
	public static ActorList definitionCache = new ActorList(64);

	/** The NPC body models (ModelCacheRegistry.sceneModelCache), swept by age with the sprite cache (KaleidoscopeOperation.clearTileCaches); no other age sweep reaches them. */
	public static BitReverser modelCache = ModelCacheRegistry.sceneModelCache;
}
