/**
 * Whether a component drag is in progress this tick.
 */
public class DragFlags {
	public static boolean dragging;
}
