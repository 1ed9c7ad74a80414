/** The level whose missing tiles Loader.initTiles last filled. */
public class LevelState {
	/** The yaw passed to the toolkit's setCamera when the scene is drawn (EmptyInputStream.renderScene). */
	public static int yaw;
	/** One past the highest level whose tile layers are drawn (HeightSettings.renderTileLayers). */
	public static int lastState = 4;

	public static int activeLevel;
}
