/**
 * The right-click option texts offered on other players (set by packet, slots 1..8) and the
 * hint-arrow icon sprites.
 */
public class WidgetHelper {
	public static String[] labels = new String[8];
	public static Rasterizer2[] slotArray = new Rasterizer2[0];

	/** The two values the packet last set (one byte each, 255 for none); -1 when none. */
	public static int selectedA = -1;
	public static int selectedB = -1;

	/** A PacketDispatcher packet (two bytes) sets the two values, both -1 when the first byte is 255. The packet's reader is not in the client, so they are only kept. */
	public static void updateWidget(int guard, int a, int b) {
		selectedA = a;
		selectedB = b;
	}
}
