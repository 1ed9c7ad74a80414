/**
 * The canvas the client draws on, and whether the scene drawing pass has been primed.
 */
public class ClientFrame {
	public static java.awt.Canvas canvas;
	public static boolean primed;
}
