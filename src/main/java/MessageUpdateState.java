/**
 * The client cycle of the latest chat-history entry.
 */
public class MessageUpdateState {
	public static int lastMessageCycle;
}
