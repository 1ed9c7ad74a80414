/**
 * Formats a number with a fixed count of decimals, optionally grouping thousands with commas.
 */
public class NumberFormatter {
	public static String formatNumber(int guard, int decimals, int check, boolean group, long value) {
		StringBuilder builder = new StringBuilder();
		if (value < 0L) {
			builder.append('-');
			value = -value;
		}
		long scale = 1L;
		for (int i = 0; i < decimals; i++) {
			scale *= 10L;
		}
		String whole = Long.toString(value / scale);
		if (group) {
			for (int i = 0; i < whole.length(); i++) {
				if (i > 0 && (whole.length() - i) % 3 == 0) {
					builder.append(',');
				}
				builder.append(whole.charAt(i));
			}
		} else {
			builder.append(whole);
		}
		if (decimals > 0) {
			String fraction = Long.toString(value % scale + scale).substring(1);
			builder.append('.').append(fraction);
		}
		return builder.toString();
	}
}
