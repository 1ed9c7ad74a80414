/**
 * Formats one quick-chat value for display (MessageTemplate.readText): the files' formatter
 * (LookupHelper.format, TimeFormatter) gives the text for the value's type and the type's
 * parameters (type 0 and, past its guard, 6, 7 and 11: the string the enum params[0] maps the
 * value to; 1 and 10: the name of the item numbered by the value); a type it has no text for
 * shows the value as its number.
 */
public class ValueFormatter {
	public static TimeFormatter formatter = new LookupHelper();

	public static String format(int typeId, byte guard, int[] params, int value) {
		String text = formatter.format(params, typeId, value, guard);
		return text != null ? text : Integer.toString(value);
	}
}
