/**
 * The tile x the scene is drawn around.
 */
public class FocusPoint {
	public static int tileX;
}
