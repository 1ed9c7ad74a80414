/** The environment setting (lighting and sky) of the map chunk the player stands in (AbstractCacheEntry.applyMapSettings). */
public class MapConfig {
	public static int setting;
}
