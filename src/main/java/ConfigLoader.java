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

	/** The sky body definitions decoded so far, by id (getSceneLoader). */
	public static BitReverser skyBodyCache = new BitReverser(16);

	/**
	 * The sky body definition id (the bodies of ClipGrid.getRetryCounter's sky), decoded once and
	 * kept: file id of group 30 of the config archive, decoded by SceneLoader.readConfig. A missing
	 * file gives a body with the decoder's defaults.
	 */
	public static SceneLoader getSceneLoader(int guard, int id) {
		SceneLoader body = (SceneLoader) skyBodyCache.get(id, 0);
		if (body != null)
			return body;
		body = new SceneLoader();
		byte[] data = Archives.configArchive.getFile((byte) 110, 30, id);
		if (data != null)
			body.readConfig(new Stream(data), -34, 0);
		skyBodyCache.put((byte) 13, body, id);
		return body;
	}
}
