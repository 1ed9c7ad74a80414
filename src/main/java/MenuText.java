/**
 * The text of a menu row: the option, then the target's name after a space.
 */
public class MenuText {
	public static String describe(int guard, ActionEntry entry) {
		if (entry.message == null || entry.message.length() == 0) {
			return entry.name;
		}
		return entry.name + " " + entry.message;
	}
}
