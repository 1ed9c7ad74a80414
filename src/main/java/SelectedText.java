/**
 * The selected line of text (from a "--> " prefixed line).
 */
public class SelectedText {
	public static String text = "";
}
