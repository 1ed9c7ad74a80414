/** The camera x of the scene being drawn (ColorSpriteTextureOp.loadScene). */
public class CameraPosition {
	public static int x;
}
