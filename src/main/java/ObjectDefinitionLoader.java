/**
 * Loads NPC type definitions (SceneObjectDefinition): group id >>> 7, file id & 0x7f of the NPC
 * archive, decoded and defaulted once and kept in cache. An id without data gives a default
 * definition, cached as well.
 */
public class ObjectDefinitionLoader {
	public static Archive archive;
	public static BitReverser cache = new BitReverser(64);

	public static SceneObjectDefinition loadDefinition(int id, byte guard) {
		SceneObjectDefinition definition;
		synchronized (cache) {
			definition = (SceneObjectDefinition) cache.get(id, 0);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.getFile((byte) 110, id >>> 7, id & 0x7f);
		}
		definition = new SceneObjectDefinition();
		definition.cacheKey = id;
		if (data != null) {
			definition.decodeAll(137, new Stream(data));
		}
		definition.ensureDefaults(0);
		synchronized (cache) {
			cache.put((byte) 13, definition, id);
		}
		return definition;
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
