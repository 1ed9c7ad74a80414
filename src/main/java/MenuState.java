/**
 * Whether the menu overlay is open and the plane of the menu target.
 */
public class MenuState {
	public static boolean overlayOpen;
	public static int targetPlane;
	public static int selectedId = -1;
}
