/**
 * The element type of HashTable.slots (14 slots, allocated at start and dropped by
 * HashTable.releaseStatics); no code fills or reads a slot.
 */
public class SlotEntry {
}
