/**
 * The window mode preference: 1 fixed, 2 resizable.
 */
public class WindowSettings {
	public static int mode = 2;
}
