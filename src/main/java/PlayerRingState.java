/**
 * Empties an item container before the server resends it: every slot of container key (the other
 * side's container when otherSide is set) gets id -1 and amount 0. The slots are refilled through
 * ObjectDefinition.setEntryValue, which keys the containers the same way.
 */
public class PlayerRingState {
	public static void setWidgetState(boolean otherSide, int key, int guard) {
		CachedEntry node = EntryLookup.lookupEntry(otherSide, key, guard);
		if (node == null)
			return;
		for (int i = 0; i < node.entryIds.length; i++) {
			node.entryIds[i] = -1;
			node.entryValues[i] = 0;
		}
	}
}
