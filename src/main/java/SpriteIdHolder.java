/**
 * Sprite id of the context-menu header end cap (mirrored for the other end).
 */
public class SpriteIdHolder {
	public static int spareCounterC;
}
