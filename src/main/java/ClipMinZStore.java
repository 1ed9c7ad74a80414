/**
 * Lower z bound of each clip box.
 */
public class ClipMinZStore {
	public static int[] clipMinZ;
}
