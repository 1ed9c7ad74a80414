public class CacheStore {
	/** The minimap's view settings. */
	public static MinimapView minimap = new MinimapView();
	/**
	 * The sprite archive (CursorImage.load / loadData).
	 */
	public static Archive primaryArchive;
	/**
	 * Calls WordpackLoader.pumpLoad has waited on its connection; over 2000 it tries the other
	 * port.
	 */
	public static int timeoutTicks;

	/** Loads (and caches in MapRegionLoader.cache) cursor definition id: config group 33. */
	public static MapRegionLoader loadMapRegion(int id, byte guard) {
		MapRegionLoader definition;
		synchronized (MapRegionLoader.cache) {
			definition = (MapRegionLoader) MapRegionLoader.cache.get(id, 0);
		}
		if (definition != null)
			return definition;
		byte[] data = Archives.configArchive.getFile((byte) 110, 33, id);
		definition = new MapRegionLoader();
		if (data != null)
			definition.decodeFields(id, -28076, new Stream(data));
		synchronized (MapRegionLoader.cache) {
			MapRegionLoader.cache.put((byte) 13, definition, id);
		}
		return definition;
	}
}
