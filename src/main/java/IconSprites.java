/**
 * The icons text can show through <img=n> tags, and the archive id of the p12_full font.
 */
public class IconSprites {
	public static Rasterizer2[] icons;
	public static int p12FullSprite;
}
