/**
 * The shadows preference, 0 (off) to 2: set by the "shadows n" debug command (DebugCommands),
 * read by the terrain build (PositionedClipGrid.buildTiles), kept with the preferences.
 */
public class SceneDetail {
	public static int level = 1;
}
