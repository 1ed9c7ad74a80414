/**
 * Whether the game canvas has the keyboard focus.
 */
public class FocusInput {
	public static boolean hasFocus = true;
}
