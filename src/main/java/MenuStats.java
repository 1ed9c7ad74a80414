/**
 * Counts component options added to the menu.
 */
public class MenuStats {
	public static int optionCount;
}
