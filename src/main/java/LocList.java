/** Tile x of the minimap's map functions. */
public class LocList {

	public static int[] locX = new int[1000];
}
