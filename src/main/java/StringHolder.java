/** The text shown while the 3-D view is blanked by its debug key (LocAnimator.renderScene, MinimapState.visible). */
public class StringHolder {
	public static ClanChatStrings strings = new ClanChatStrings("The view is hidden while the key is held.", "The view is hidden while the key is held.", "The view is hidden while the key is held.", "The view is hidden while the key is held.");
}
