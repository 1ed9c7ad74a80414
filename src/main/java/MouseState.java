/**
 * The mouse whose events are reported, and where inside a dragged component the mouse grabbed it (y).
 */
public class MouseState {
	public static MovementState primaryInput;
	public static int dragOffsetY;
}
