/**
 * The window mode preference: 1 fixed, 2 resizable; the start's mode, and the one leaving full
 * screen returns to (packet 69).
 */
public class WindowSettings {
	public static int mode = 2;
}
