/**
 * The toolkit the settings ask for: 0 software, 1 OpenGL, 2 chosen by the client.
 */
public class ToolkitOptions {
	public static int preferredToolkit;
}
