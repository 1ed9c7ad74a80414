/**
 * Upper z bound of each clip box.
 */
public class ClipMaxZStore {
	public static int[] clipMaxZ;
}
