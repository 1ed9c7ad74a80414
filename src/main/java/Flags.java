/** Set once a centre position has been given by a script event. */
public class Flags {
	public static boolean centerSet;
}
