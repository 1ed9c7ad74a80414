/**
 * The cursor id in use.
 */
public class CursorState {
	public static int cursorId = -1;
}
