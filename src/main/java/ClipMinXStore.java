/**
 * Lower x bound of each clip box; a box slot is unused while its height is -1000000.
 */
public class ClipMinXStore {
	public static int[] clipMinX;
}
