/**
 * Whether lights flicker (option, default on).
 */
public class FlickerOptions {
	public static boolean flickeringLights;
}
