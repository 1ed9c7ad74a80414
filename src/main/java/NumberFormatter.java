/**
 * Formats a number with a fixed count of decimals, optionally grouping thousands: the name the
 * debug overlay (EntryPool) calls HardReferenceNode.formatNumber by (style 0: ',' groups, '.'
 * decimals; a limit below -20 gives a string).
 */
public class NumberFormatter {
	public static String formatNumber(int guard, int decimals, int check, boolean group, long value) {
		return HardReferenceNode.formatNumber(guard, decimals, check, group, value);
	}
}
