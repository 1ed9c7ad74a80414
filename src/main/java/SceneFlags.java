/** Whether the scene's locs were reset since the last load. */
public class SceneFlags {

	public static boolean sceneLoaded;
}
