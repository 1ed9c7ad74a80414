/** Roof options: roofs hidden (set through setRoofsHidden) and the hide-roofs flag. */
public class RoofOptions {
	public static boolean roofsHidden;
	public static boolean hideRoofs;

	public static void setRoofsHidden(byte guard, boolean hidden) {
		roofsHidden = hidden;
	}
}
