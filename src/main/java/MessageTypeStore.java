/**
 * Per chat-history entry its message type.
 */
public class MessageTypeStore {
	public static int[] messageTypes = new int[100];
}
