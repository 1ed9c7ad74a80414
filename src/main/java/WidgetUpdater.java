/**
 * The action text of the selected spell or item ("Use", "Cast" ...) shown in "use X -> Y" entries.
 */
public class WidgetUpdater {
	public static String useText;
}
