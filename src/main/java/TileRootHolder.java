/** The world map area containing the scene. */
public class TileRootHolder {

	public static MapArea tileRoot;
}
