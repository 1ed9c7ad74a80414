/** Whether animated textures are animated. */
public class AnimationOptions {
	public static boolean animateTextures;
}
