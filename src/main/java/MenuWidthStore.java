/**
 * Width of the open context menu.
 */
public class MenuWidthStore {
	public static int menuWidth;
}
