/** The minimap's map-function image of the current scene. */
public class MapTextureHolder {

	public static Rasterizer2 mapTexture;
}
