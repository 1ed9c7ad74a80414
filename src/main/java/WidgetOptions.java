/**
 * The right-click options of a component; a missing or empty option gives null.
 */
public class WidgetOptions {
	public static String getOption(CacheHandle widget, int guard, int index) {
		if (widget.options == null || index >= widget.options.length || widget.options[index] == null || widget.options[index].trim().length() == 0) {
			return null;
		}
		return widget.options[index];
	}
}
