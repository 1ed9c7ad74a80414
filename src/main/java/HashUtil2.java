public class HashUtil2 {
	/**
	 * The file of a config entry within its group: the low 8 bits of the id (ClientApplet.getGroupId
	 * gives the group, id >>> 8).
	 */
	public static int getFileId(int guard, int id) {
		return id & 0xff;
	}
	/** The particle definitions ParamDefinition.getConfig caches (the same cache as ColorTweenLoader.cache). */
	public static BitReverser store = ColorTweenLoader.cache;

	/**
	 * A new top-level interface is shown (packet 112, and the world reset): the open menu lists the
	 * old interface's options, so it closes.
	 */
	public static void refresh(boolean guardA, boolean guardB) {
		MenuState.overlayOpen = false;
	}
}
