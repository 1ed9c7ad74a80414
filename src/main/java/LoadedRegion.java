/** The ground of each level the scene is drawn with, and one past the last tile row drawn. */
public class LoadedRegion {

	public static PaletteTable[] heightLayers;
	public static int loadCount;
}
