/**
 * Number of saved preference entries.
 */
public class Preferences {
	public static int entryCount;
}
