/**
 * Whether each player option goes below "walk here".
 */
public class OptionFlags {
	public static boolean[] optionFlags = new boolean[8];
}
