/** Tile y of the minimap's map functions. */
public class LocZList {

	public static int[] locZ = new int[1000];
}
