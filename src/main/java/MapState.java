/** The environment settings per map chunk of the scene. */
public class MapState {
	/** Same array as RegionNode.stores. */
	public static VersionStore[][] mapTiles = RegionNode.stores;
}
