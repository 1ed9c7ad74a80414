/**
 * Loads loc (scenery) definitions: group id >>> 8, file id & 0xff of the loc archive
 * (HeightSettings.archive, set by ByteArrayNode.setActiveChannel), decoded
 * and post-processed once and kept in SceneryDefinition.reverser. An id without data gives a
 * default definition, cached as well.
 */
public class SceneryDefinitionLoader {
	public static SceneryDefinition getSceneryDefinition(int id, boolean guard) {
		SceneryDefinition definition;
		synchronized (SceneryDefinition.reverser) {
			definition = (SceneryDefinition) SceneryDefinition.reverser.get(id, 0);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (HeightSettings.archive) {
			data = HeightSettings.archive.getFile((byte) 110, id >>> 8, id & 0xff);
		}
		definition = new SceneryDefinition();
		definition.definitionKey = id;
		if (data != null) {
			definition.readDefinition((byte) -8, new Stream(data));
		}
		definition.postDecode(100);
		synchronized (SceneryDefinition.reverser) {
			SceneryDefinition.reverser.put((byte) 13, definition, id);
		}
		return definition;
	}
}
