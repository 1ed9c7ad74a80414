/**
 * Per chat-history entry its clan or channel name.
 */
public class MessageDetailStore {
	public static String[] messageDetails = new String[100];
}
