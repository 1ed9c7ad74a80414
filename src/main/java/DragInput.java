/**
 * Whether the mouse drag of a component is active.
 */
public class DragInput {
	public static boolean active;
}
