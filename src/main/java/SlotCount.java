/** Number of entries in SlotRegistry.slotInfos. */
public class SlotCount {
	public static int size;
}
