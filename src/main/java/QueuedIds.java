/** The object ids of the queued area sounds (packet 143), up to 50. */
public class QueuedIds {
	public static int[] objectIds = new int[50];
}
