/**
 * The right-click option texts offered on other players (set by packet, slots 1..8) and the
 * hint-arrow icon sprites.
 */
public class WidgetHelper {
	public static String[] labels = new String[8];
	public static Rasterizer2[] slotArray = new Rasterizer2[0];
}
