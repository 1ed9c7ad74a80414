public class ConfigLoader {
	/**
	 * The world each friend is on, 0 when offline; parallel to OpacitySettings.ignoreNames (the
	 * friend names) for ChannelState.channelState entries.
	 */
	public static int[] friendWorlds = new int[200];

	/** The wall decoration on scene tile (level, x, y), or null (no tile or none). */
	public static AnimatedClipGrid findAt(int level, int x, int y) {
		TileEntry tile = DefaultServer.tiles[level][x][y];
		if (tile == null)
			return null;
		return tile.wallDecoration;
	}

	/** The one-level tile data LookupHelper draws in flat mode (by x, then y). */
	public static byte[][] overlayData;
}
