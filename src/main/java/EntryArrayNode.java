/** A keyed container of ids and values by slot (ObjectDefinition.setEntryValue grows it). */
public class EntryArrayNode extends Node {
	public int[] entryIds = { -1 };
	public int[] entryValues = { 0 };
}
