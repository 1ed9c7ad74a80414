/** The extra byte of each queued area sound, by slot. */
public class QueuedExtras {
	public static int[] objectExtras = new int[50];
}
