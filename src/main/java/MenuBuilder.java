/**
 * Adds entries to the context menu, up to 500 of them; an open menu (GameMenu.open) keeps the rows
 * it was opened with.
 */
public class MenuBuilder {
	/**
	 * uid and index name the component (and its child slot), param is the option's parameter,
	 * target the action's main argument and action the menu action code.
	 */
	public static void addEntry(int uid, String targetName, int param, String option, long target, int index, int action, byte guard) {
		if (ChannelState.stateFlag >= 500 || GameMenu.open) {
			return;
		}
		MenuEntries.list.addLast((byte) 107, new ActionEntry(option, targetName, param, action, target, index, uid));
		ChannelState.stateFlag++;
	}
}
