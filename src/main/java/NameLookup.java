/**
 * Values set from the client side with a delay (DebugCommands.touchEntry); each change keeps a
 * TimedNode in EntryCache.entries under the index.
 */
public class NameLookup {
	public static int[] overrides = new int[2000];
}
