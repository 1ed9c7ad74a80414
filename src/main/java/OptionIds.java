/**
 * Cursor ids of the player right-click options.
 */
public class OptionIds {
	public static int[] optionIds = new int[8];
}
