/**
 * Ids of sprites looked up by name or count in the sprite archive.
 */
public class SpriteIds {
	public static int sprite;
	public static int p11FullSprite;
}
