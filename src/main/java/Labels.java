/** The default option text of a component that has an action but no text of its own (GlobalState). */
public class Labels {
	public static ClanChatStrings defaultActionText = new ClanChatStrings("Select", "Select", "Select", "Select");
}
