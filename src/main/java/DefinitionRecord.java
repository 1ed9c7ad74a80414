/**
 * A record decoded from one group of the record archive (DefinitionCache.getCachedDefinition,
 * RecordDecoder.decode); kept as a node in DefinitionCaches.recordCache.
 */
public class DefinitionRecord extends CacheableNode {
	/** The group's raw bytes. */
	public byte[] data;
}
