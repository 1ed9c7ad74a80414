/**
 * The cached entries looked up by ColourFillOperation.lookupEntry, keyed by id, with bit 31 set
 * (sign-extended) for the flagged kind.
 */
public class EntryTables {
	public static HashTable entries = new HashTable(16);
}
