/** Slot last selected. */
public class SlotSelection {
	public static int selectedSlot;
}
