/**
 * Holder of the NPC definition cache (the same object as MapRegionLoader.definitionCache);
 * AnimatedSceneLoc.loadDefinition reads it, and the NPC archive AnimatedSceneLoc.setArchive sets.
 */
public class ObjectDefinitionLoader {
	public static BitReverser cache = new BitReverser(64);

	/** The NPC type definition for id: AnimatedSceneLoc.loadDefinition, under the name callers use. */
	public static SceneObjectDefinition loadDefinition(int id, byte guard) {
		return AnimatedSceneLoc.loadDefinition(id, guard);
	}

	/**
	 * The enum (MapDefinition) with the given id, decoded once and kept in MapDefinition.cache.
	 * Our own cache layout: enum id is file id of group 17 of the config archive. An id without
	 * data gives an empty enum (default values only), cached as well.
	 */
	public static MapDefinition loadObjectDefinition(int guard, int id) {
		MapDefinition definition;
		synchronized (MapDefinition.cache) {
			definition = (MapDefinition) MapDefinition.cache.get(id, 0);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (Archives.configArchive) {
			data = Archives.configArchive.getFile((byte) 110, 17, id);
		}
		definition = new MapDefinition();
		if (data != null) {
			definition.readFields(new Stream(data), -1);
		}
		synchronized (MapDefinition.cache) {
			MapDefinition.cache.put((byte) 13, definition, id);
		}
		return definition;
	}
}
