/**
 * Per loaded map region the group id of its loc file (-1 when missing), and whether the regions carry extra layers.
 */
public class RegionTiles {
	public static int[] objectIds = new int[0];
	public static boolean extraLayersAvailable;
}
