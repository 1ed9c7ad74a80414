/**
 * Where inside the dragged component the mouse grabbed it (x).
 */
public class MouseAnchor {
	public static int dragOffsetX;
}
