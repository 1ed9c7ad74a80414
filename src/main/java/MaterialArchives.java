/**
 * The loader of the toolkit's materials (textures and shaders).
 */
public class MaterialArchives {
	public static AsyncLoader materialArchive;
}
