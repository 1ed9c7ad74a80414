/**
 * Per loaded map region the four keys of its encrypted loc files.
 */
public class RegionKeyStore {
	public static int[][] regionKeys = new int[0][];
}
