/** Loc ids of the minimap's map functions. */
public class LocIdList {

	public static int[] locIds = new int[1000];
}
