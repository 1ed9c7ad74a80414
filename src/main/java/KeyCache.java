/**
 * The item selected for "use" (its id), sent with the use-item-on actions, and a count of one menu action kind.
 */
public class KeyCache {
	public static int cachedKey;
	public static int unusedCalls;
}
