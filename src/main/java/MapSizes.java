/** Scene sizes in tiles, indexed by the map size setting. */
public class MapSizes {

	public static int[] mapSizes = { 104, 120, 136, 168 };
}
