/** When true, locs ignore their own model ids and use the override models. */
public class LoaderOptions {

	public static boolean overrideModels;
}
