/** Default inventory options of a definition. */
public class DefaultOptions {
	public static String[] defaultOptions = { null, null, null, null, "Drop" };
}
