/**
 * Whether the client runs in safe mode (option, default off).
 */
public class SafeModeOptions {
	public static boolean safeMode;
}
