/**
 * Decodes one group of the record archive into a DefinitionRecord (DefinitionCache.getCachedDefinition).
 * No code reads a field of a record, so the record holds its raw bytes.
 */
public class RecordDecoder {
	public static DefinitionRecord decode(byte[] data, int guard) {
		DefinitionRecord record = new DefinitionRecord();
		record.data = data;
		return record;
	}
}
