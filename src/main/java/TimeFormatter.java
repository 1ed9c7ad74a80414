/**
 * Declares one method turning an int array, flags and milliseconds into a String.
 */
public interface TimeFormatter {
	public String format(int[] data, int flags, long millis, int dummy);
}
