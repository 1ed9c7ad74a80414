/**
 * Display names of the ignore list.
 */
public class IgnoreEntry {
	public static String[] ignoreDisplayNames = new String[100];
}
