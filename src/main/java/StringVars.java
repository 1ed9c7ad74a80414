/**
 * Client string variables set by scripts, and the camera drift value.
 */
public class StringVars {
	public static String[] names = new String[1000];
	public static int initFlag;
}
