/**
 * The left border tile of the toolkit-drawn context menu (the right one is its mirror).
 */
public class MenuSprites {
	public static Rasterizer2 leftFill;
}
