/**
 * The context menu area needs a redraw.
 */
public class RedrawFlags {
	public static boolean needsRedraw;
}
