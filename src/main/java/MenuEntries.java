/**
 * The context menu entries, in order of adding, and the menu's title.
 */
public class MenuEntries {
	public static LinkedList list = new LinkedList();
	/** The marker x used when there is no last click. */
	public static int defaultX;
	/** The marker y used when there is no last click. */
	public static int defaultY;
	public static ClanChatStrings menuTitle = new ClanChatStrings("Options", "Options", "Options", "Options");
}
