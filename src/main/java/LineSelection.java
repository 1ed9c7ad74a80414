/** Index (from 1) of the selected "--> " line; 0 when none. */
public class LineSelection {
	public static int selectedIndex;
}
