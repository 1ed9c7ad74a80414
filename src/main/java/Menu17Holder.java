/** The world map's 17-point label font (BlurOperation loads it; AbstractCacheEntry.getZoomTier picks it by zoom). */
public class Menu17Holder {
	public static MenuData menu17;
}
