/**
 * The lines of the current text.
 */
public class TextLines {
	public static String[] lines = new String[0];
}
