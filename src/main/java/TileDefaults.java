/** The environment a map chunk has until its map data sets one: setting, offset and level 0. */
public class TileDefaults {
	public static VersionStore emptyTile = new VersionStore();
}
