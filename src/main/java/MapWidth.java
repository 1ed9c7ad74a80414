/**
 * The scene width in tiles. MapSetup.setMapSize sets it together with MapHeight.sceneHeight from
 * MapSizes.mapSizes.
 */
public class MapWidth {

	public static int sceneWidth = 104;
}
