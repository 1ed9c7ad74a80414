/** Finds an item container (CachedEntry) in EntryStore.entries by the key ObjectDefinition.setEntryValue files it under. */
public class EntryLookup {
	public static CachedEntry lookupEntry(boolean otherSide, int id, int guard) {
		long key = (!otherSide ? 0 : Integer.MIN_VALUE) | id;
		return (CachedEntry) EntryStore.entries.get(key, (byte) -30);
	}
}
