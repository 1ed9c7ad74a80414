/** The level whose missing tiles Loader.initTiles last filled. */
public class LevelState {

	public static int activeLevel;
}
