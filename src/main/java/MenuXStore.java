/**
 * Left edge of the open context menu.
 */
public class MenuXStore {
	public static int menuX;
}
