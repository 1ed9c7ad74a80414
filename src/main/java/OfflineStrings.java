/** The text added after a friend's name when the friend logs out (PacketDispatcher, friend world 0). */
public class OfflineStrings {
	public static ClanChatStrings offlineStrings = new ClanChatStrings(" is offline.", " is offline.", " is offline.", " is offline.");
}
