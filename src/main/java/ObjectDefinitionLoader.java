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
}
