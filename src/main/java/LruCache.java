public class LruCache {
	/**
	 * Whether the client's code-source report (packet 221) has been sent this session.
	 */
	public static boolean sentFlag;
	/**
	 * Set when the display settings changed and are not yet saved; cleared by a toolkit switch.
	 */
	public static boolean dirty;
	/**
	 * The debug console's line count; the "cls" command resets it.
	 */
	public static int clearCount;
	/**
	 * The input callback MouseHandler.init installs.
	 */
	public static InputCallback callback;
}
