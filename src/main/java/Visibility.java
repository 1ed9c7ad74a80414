/**
 * Per tile of the drawn window (ColorSpriteTextureOp.loadScene), whether its height column is in view.
 */
public class Visibility {
	public static boolean[][] tileVisible = new boolean[DrawDistance.radius * 2 + 2][DrawDistance.radius * 2 + 2];
}
