/**
 * Top edge of the open context menu.
 */
public class MenuYStore {
	public static int menuY;
}
