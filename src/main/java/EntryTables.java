/**
 * The cached entries looked up by ColourFillOperation.lookupEntry, keyed by id, with bit 31 set
 * (sign-extended) for the flagged kind.
 */
public class EntryTables {
	/** The item containers: the same table as EntryStore.entries. */
	public static HashTable entries = EntryStore.entries;
}
