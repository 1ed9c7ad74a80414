/** A per-direction table LocAnimator hands to the scene draw (ColorSpriteTextureOp.loadScene). */
public class OutputHolder {
	public static int[] outputHeights;
}
