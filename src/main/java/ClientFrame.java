/**
 * The canvas the client draws on, and whether the scene drawing pass has been primed.
 */
public class ClientFrame {
	/** The one game canvas client.main makes (same object as CanvasHolder.canvas, set before anything reads this class). */
	public static java.awt.Canvas canvas = CanvasHolder.canvas;
	public static boolean primed;
}
