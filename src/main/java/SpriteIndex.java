/**
 * Sprite id of the context-menu header tile.
 */
public class SpriteIndex {
	public static int arrayIndex;
}
