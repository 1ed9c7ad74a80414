/** State of the ground palettes; 3 means they must be rebuilt. */
public class Terrain {

	public static int paletteState;
}
