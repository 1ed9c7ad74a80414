/**
 * The interface component (packed id) of the item selected for "use", sent with the use-item-on actions, and a count of one menu action kind.
 */
public class ConfigHolder {
	public static int configId;
	public static int configHits;
}
