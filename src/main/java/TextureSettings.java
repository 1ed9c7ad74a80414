/**
 * The anisotropic filtering level the toolkit's textures use (1 = off).
 */
public class TextureSettings {
	public static int anisotropyLevel = 1;
}
