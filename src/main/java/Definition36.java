/**
 * The file count of group 1 of the hash archive (HashTable.hashArchive), read when the input
 * handlers are set up.
 */
public class Definition36 {
	public static int hashIndex;
}
