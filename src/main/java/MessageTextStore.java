/**
 * Per chat-history entry its text.
 */
public class MessageTextStore {
	public static String[] messageTexts = new String[100];
}
