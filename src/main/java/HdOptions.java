/**
 * Whether high-detail textures are used (option).
 */
public class HdOptions {
	public static boolean hdTextures;
}
