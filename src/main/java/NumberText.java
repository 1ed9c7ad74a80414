/** Writes an int in a radix from 2 to 36, with a '+' before values of zero and above when plusSign is set. */
public class NumberText {
	public static String format(int value, boolean plusSign, boolean upperCase, int radix) {
		if (radix < 2 || radix > 36) {
			throw new IllegalArgumentException("Invalid radix:" + radix);
		}
		String text = Integer.toString(value, radix);
		if (upperCase) {
			text = text.toUpperCase();
		}
		return plusSign && value >= 0 ? "+" + text : text;
	}
}
