/**
 * Texture detail option, 0 to 2 (default 1).
 */
public class TextureOptions {
	public static int textureDetail;
}
