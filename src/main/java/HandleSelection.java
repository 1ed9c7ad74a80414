/**
 * The component selected as the target of a spell or item.
 */
public class HandleSelection {
	public static CacheHandle selectedHandle;
}
