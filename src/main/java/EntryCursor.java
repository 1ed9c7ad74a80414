/** Position reached in the pool of world entries. */
public class EntryCursor {
	public static int poolCursor;
}
