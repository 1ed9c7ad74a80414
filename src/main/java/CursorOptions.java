/**
 * Whether custom mouse cursors are used (option, default off).
 */
public class CursorOptions {
	public static boolean customCursors;
}
