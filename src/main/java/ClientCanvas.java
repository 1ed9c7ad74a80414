/** Whether the client canvas has the keyboard focus (AwtKeyboard; bit 4 of the settings status word). */
public class ClientCanvas {
	public static boolean focused = true;
}
