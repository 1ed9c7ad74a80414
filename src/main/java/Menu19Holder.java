/** The world map's 19-point label font (BlurOperation loads it; AbstractCacheEntry.getZoomTier picks it by zoom). */
public class Menu19Holder {
	public static MenuData menu19;
}
