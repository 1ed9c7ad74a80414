/**
 * Formats one quick-chat value for display. The value is shown as its number; typeId and the
 * type's parameters (params) say where the number comes from.
 */
public class ValueFormatter {
	public static String format(int typeId, byte guard, int[] params, int value) {
		return Integer.toString(value);
	}
}
