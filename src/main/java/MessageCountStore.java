/**
 * Per chat-history entry (newest first, 100 kept) its repeat count; and whether the current map region is an instanced (dynamic) one.
 */
public class MessageCountStore {
	public static int[] messageCounts = new int[100];
	public static boolean instancedRegion = false;
}
