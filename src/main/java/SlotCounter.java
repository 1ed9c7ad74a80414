/** Number of removed slot indices. */
public class SlotCounter {
	public static int slotB;
}
