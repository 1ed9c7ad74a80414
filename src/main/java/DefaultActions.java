/** Default ground actions of a definition. */
public class DefaultActions {
	public static String[] defaultActions = { null, null, "Take", null, null };
}
