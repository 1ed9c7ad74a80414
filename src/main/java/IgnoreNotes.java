/**
 * Notes of the ignore list entries.
 */
public class IgnoreNotes {
	public static String[] ignoreNotes = new String[100];
}
