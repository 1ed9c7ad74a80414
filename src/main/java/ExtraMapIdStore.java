/**
 * Per loaded map region the group id of its extra terrain file, -1 when missing.
 */
public class ExtraMapIdStore {
	public static int[] extraMapIds = new int[0];
}
