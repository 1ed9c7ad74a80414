/** The pool of free hitbox entries (at most 20; EntryPool.unusedA counts them). */
public class EntryPools {
	public static Buffer freeEntries = new Buffer();
}
