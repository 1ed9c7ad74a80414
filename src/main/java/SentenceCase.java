/**
 * Sentence case: the first letter and the first letter after '.', '!' or '?' upper, the rest lower.
 */
public class SentenceCase {
	public static String toSentenceCase(boolean guard, String text) {
		char[] chars = text.toCharArray();
		boolean upper = true;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (upper && Character.isLetter(c)) {
				chars[i] = Character.toUpperCase(c);
				upper = false;
			} else {
				chars[i] = Character.toLowerCase(c);
			}
			if (c == '.' || c == '!' || c == '?') {
				upper = true;
			}
		}
		return new String(chars);
	}
}
