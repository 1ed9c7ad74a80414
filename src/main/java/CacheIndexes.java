/** The cache archives by index, for the debug overlay's totals: the array SoundSlots.slots. */
public class CacheIndexes {
	public static OnDemandArchive[] indexes = SoundSlots.slots;
}
