/**
 * Per chat-history entry its privilege level.
 */
public class MessageLevelStore {
	public static int[] messageLevels = new int[100];
}
