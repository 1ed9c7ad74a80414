/**
 * Per chat-history entry its sender account name.
 */
public class MessageSourceStore {
	public static String[] messageSources = new String[100];
}
