/** The world map's 11-point label font (BlurOperation loads it; AbstractCacheEntry.getZoomTier picks it by zoom). */
public class Menu11Holder {
	public static MenuData menu11;
}
