/**
 * The screen boxes of the world map elements drawn this frame, queued for the hover tests that
 * raise their enter and leave events; and the large font.
 */
public class EntityUpdater {
	public static SceneObjectArray largeObjectArray;
	public static LinkedList targetList = new LinkedList();
	/** The "M" (millions) suffix of large stack amounts (LoadingScreen.formatAmount). */
	public static ClanChatStrings millionStrings = new ClanChatStrings("M", "M", "M", "M");
	/** The world map's decoded label cache; dropped when the world map is closed. */
	public static BitReverser entryCache;

	/** Which context-menu action kinds act on a ground item (the entry's target is the item id). */
	public static boolean isDefinitionAction(int kind, byte guard) {
		return kind == 6 || kind == 11 || kind == 12 || kind == 22 || kind == 46 || kind == 57 || kind == 58 || kind == 1004;
	}
}
