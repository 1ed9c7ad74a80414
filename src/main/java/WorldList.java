/**
 * The world list: every known world.
 */
public class WorldList {
	public static WorldEntry[] entries = new WorldEntry[0];

	/** The world with the given id, or null when the list has none. */
	public static WorldEntry getEntry(byte guard, int id) {
		for (int i = 0; i < entries.length; i++) {
			WorldEntry entry = entries[i];
			if (entry != null && entry.id == id) {
				return entry;
			}
		}
		return null;
	}
}
