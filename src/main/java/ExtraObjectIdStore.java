/**
 * Per loaded map region the group id of its extra loc file, -1 when missing.
 */
public class ExtraObjectIdStore {
	public static int[] extraObjectIds = new int[0];
}
