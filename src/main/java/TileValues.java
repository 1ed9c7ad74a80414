/** Per-tile values of the current scene, allocated with the scene size. */
public class TileValues {

	public static int[][] tileValues;
}
