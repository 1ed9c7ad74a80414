/**
 * The context menu entries, in order of adding, and the menu's title.
 */
public class MenuEntries {
	public static LinkedList list = new LinkedList();
	/** The marker x used when there is no last click. */
	public static int defaultX;
	public static ClanChatStrings menuTitle = new ClanChatStrings("Choose Option", "W\u00e4hlen Sie eine Option", "Choisir une option", "Escolha uma op\u00e7\u00e3o");
}
