/** The variables set with DebugCommands.touchEntry (NameLookup.overrides), each with a TimedNode keyed by its index holding when the change is due (the counterpart of DelayedValueQueue.pending). */
public class EntryCache {
	public static HashTable entries = new HashTable(16);
}
