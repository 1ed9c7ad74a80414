/**
 * Per loaded map region the group id of its terrain file, -1 when missing.
 */
public class MapIdStore {
	public static int[] mapIds = new int[0];
}
