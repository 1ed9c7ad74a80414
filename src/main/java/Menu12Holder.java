/** The world map's 12-point label font (BlurOperation loads it; AbstractCacheEntry.getZoomTier picks it by zoom). */
public class Menu12Holder {
	public static MenuData menu12;
}
