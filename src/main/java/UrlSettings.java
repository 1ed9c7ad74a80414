/** Value sent as "/a=" in the page url. */
public class UrlSettings {
	public static int defaultCount;
}
