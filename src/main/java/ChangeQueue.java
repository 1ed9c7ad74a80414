/** Ring of the last 32 changed client-variable ids. */
public class ChangeQueue {
	public static int[] queueB = new int[32];
}
