/**
 * Whether ground textures are blended across tiles (option, default on).
 */
public class BlendOptions {
	public static boolean groundBlending;
}
