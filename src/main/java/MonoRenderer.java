/**
 * Time of the last mouse-idle sample, in milliseconds.
 */
public class MonoRenderer {
	public static long lastStamp;
}
