/**
 * hashIndex: the number of files in group 1 of HashTable.hashArchive, counted when MouseHandler
 * initialises.
 */
public class Definition36 {
	public static int hashIndex;
}
