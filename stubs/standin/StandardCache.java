/*
 * STAND-IN: not the game's cache. The blank placeholder content the stand-in update server
 * serves by default; every group here is empty or a short marker, made up for the stand-in.
 */
package standin;

/**
 * What the stand-in serves by default: the archives the master index names and the placeholder
 * groups in them. To add what the loading stage asks for, add a line to {@link #fill}:
 * <pre>
 * cache.addGroup(archive, group, bytes);            // a group holding one file
 * cache.addGroup(archive, group, "name", bytes);    // the same, found by name (Archive.getId)
 * cache.addFile(archive, group, null, file, bytes); // one more file in a group
 * </pre>
 * A group asked for that is not here is printed on the server's stderr ("no archive a group g").
 */
public class StandardCache {
	/**
	 * The archives the master index names (0..ARCHIVES-1). An archive without groups gets an empty
	 * reference table, so any provider over it gets its table; ids past it raise the count when a
	 * group is added there.
	 */
	public static final int ARCHIVES = 32;

	public static PlaceholderCache create() {
		PlaceholderCache cache = new PlaceholderCache(ARCHIVES);
		fill(cache);
		return cache;
	}

	/** The placeholder groups. */
	static void fill(PlaceholderCache cache) {
		// A few blank groups, so every kind of group the client checks is exercised: an empty
		// file, a named empty file, a group of two empty files.
		cache.addGroup(0, 0, new byte[0]);
		cache.addGroup(1, 0, "placeholder", new byte[0]);
		cache.addFile(2, 0, null, 0, new byte[0]);
		cache.addFile(2, 0, null, 1, new byte[0]);
	}
}
