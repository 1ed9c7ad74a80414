/**
 * Parses the number in a tag such as <img=N>; text that is not a number in the radix throws
 * NumberFormatException, which the callers catch.
 */
public class TextParser {
	public static int lookupName(String text, int radix) {
		return Integer.parseInt(text, radix);
	}
}
