/**
 * An item container (inventory) kept in EntryStore.entries under its key (bit 31 set, sign-extended, for
 * the other side's container); the static cache is
 * one of the caches Camera.flushCaches empties.
 */
public class CachedEntry extends Node {
	/** The item id in each slot (-1 empty) and its amount; ObjectDefinition.setEntryValue grows both. */
	public int[] entryIds = { -1 };
	public int[] entryValues = { 0 };
	public static BitReverser cache = new BitReverser(64);
}
