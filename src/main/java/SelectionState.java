/**
 * The selected item or spell: flags of what it may be used on, the ring of changed string vars,
 * and the selected and active menu indices.
 */
public class SelectionState {
	public static int selectedIndex = -1;
	public static int activeIndex = -1;
	public static int selectionFlags;
	public static int[] selectionIds = new int[32];
	public static int lastIndex;
}
