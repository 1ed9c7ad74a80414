/**
 * The texture source the toolkit is created with.
 */
public class TextureSourceHolder {
	public static PaletteGenerator textureSource;
}
