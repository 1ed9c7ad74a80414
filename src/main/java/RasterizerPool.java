/**
 * The minimap's map-scene icons as sprites of the current toolkit, by map-scene id: made on first
 * use (MinimapRenderer.drawMapScene) and dropped when the toolkit changes (AreaBounds.resetState,
 * SceneLocation.refresh).
 */
public class RasterizerPool {
	public static Rasterizer2[] rasterizers;
	/** The sprite group of the map-scene icons, found by name on first use; -2 before that. */
	public static int group = -2;

	/** The map-scene icon id as a sprite of toolkit, or null when it is missing. */
	public static Rasterizer2 get(int id, CollisionMap toolkit) {
		if (group == -2)
			group = CacheStore.primaryArchive.getId("map_scene_icons", (byte) -23);
		if (group < 0)
			return null;
		if (rasterizers == null) {
			rasterizers = ArchiveLoader.loadSprites(toolkit, CacheStore.primaryArchive, group);
			if (rasterizers == null)
				return null;
		}
		return id >= 0 && id < rasterizers.length ? rasterizers[id] : null;
	}

	/** Whether the icon sprites can be made now: their group is in (or there is none). */
	public static boolean isReady() {
		if (group == -2)
			group = CacheStore.primaryArchive.getId("map_scene_icons", (byte) -23);
		return group < 0 || rasterizers != null || CacheStore.primaryArchive.isGroupReady((byte) 0, group);
	}
}
