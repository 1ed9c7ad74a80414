/** The text appended to a friend's name when the friend logs in to a world. */
public class SoundOutput {
	public static ClanChatStrings loginStrings = new ClanChatStrings(" is online.", " is online.",
			" is online.", " is online.");
}
