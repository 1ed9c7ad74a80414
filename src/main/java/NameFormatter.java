/**
 * Base-37 name codes: 0-9a-z and underscore for space, up to 12 characters.
 */
public class NameFormatter {
	public static long encodeBase37(String name, byte guard) {
		long code = 0L;
		int length = Math.min(name.length(), 12);
		for (int i = 0; i < length; i++) {
			char c = name.charAt(i);
			code *= 37L;
			if (c >= 'A' && c <= 'Z') {
				code += c - 'A' + 1;
			} else if (c >= 'a' && c <= 'z') {
				code += c - 'a' + 1;
			} else if (c >= '0' && c <= '9') {
				code += c - '0' + 27;
			}
		}
		while (code % 37L == 0L && code != 0L) {
			code /= 37L;
		}
		return code;
	}
}
