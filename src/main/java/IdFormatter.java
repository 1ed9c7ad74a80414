/**
 * Formats a list of ids for the debug menu rows: " (id, id, ...)".
 */
public class IdFormatter {
	public static String format(int guard, int[] ids) {
		StringBuilder builder = new StringBuilder(" (");
		for (int i = 0; i < ids.length; i++) {
			if (i > 0) {
				builder.append(", ");
			}
			builder.append(ids[i]);
		}
		return builder.append(')').toString();
	}
}
