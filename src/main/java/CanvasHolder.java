import java.awt.Canvas;

/**
 * Holds the game canvas the client draws on and audio output attaches to.
 */
public class CanvasHolder {
	public static Canvas canvas;
}
