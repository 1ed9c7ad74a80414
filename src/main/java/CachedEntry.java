/**
 * An item container (inventory) kept in EntryTables.entries under its key; the static cache is
 * one of the caches Camera.flushCaches empties.
 */
public class CachedEntry extends Node {
	public static BitReverser cache = new BitReverser(64);
}
