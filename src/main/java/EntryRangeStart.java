/** The lowest world id of the loaded world list: Registry.entries[id - first] holds world id (VersionStore.last is the highest). */
public class EntryRangeStart {
	public static int first;
}
