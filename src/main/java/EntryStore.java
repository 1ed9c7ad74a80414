/** Entry arrays by key. */
public class EntryStore {
	public static HashTable entries = new HashTable(16);
}
