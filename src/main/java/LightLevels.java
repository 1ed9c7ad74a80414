/** The first of the per-frame wall tables LocAnimator.renderScene hands the scene draw (ColorSpriteTextureOp.loadScene's boundary types, kept as WallData.boundaryTypes). */
public class LightLevels {
	public static int[] lightLevels;
}
