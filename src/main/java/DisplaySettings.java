/**
 * Brightness setting, 1 (darkest) to 4; the default is 3.
 */
public class DisplaySettings {
	public static int level;
}
