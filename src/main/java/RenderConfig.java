/**
 * pendingFlag, when set, skips one tick of the decay of GameCanvas.floatB (the drag velocity is
 * halved every other tick).
 */
public class RenderConfig {
	public static boolean pendingFlag;

	public static void clear(int guard) {
		pendingFlag = false;
	}
}
