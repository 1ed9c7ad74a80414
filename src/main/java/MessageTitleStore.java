/**
 * Per chat-history entry its sender display name.
 */
public class MessageTitleStore {
	public static String[] messageTitles = new String[100];
}
