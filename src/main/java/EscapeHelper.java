/**
 * Escapes tag brackets in player text, and holds the varp values waiting to be applied and the
 * queue of region loads.
 */
public class EscapeHelper {
	public static int[] newValues = new int[2000];
	public static LinkedList regionLoadQueue = new LinkedList();

	public static String escapeAngles(String text, int guard) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				builder.append("<lt>");
			} else if (c == '>') {
				builder.append("<gt>");
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
