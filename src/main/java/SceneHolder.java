/** The minimap image of the current scene. */
public class SceneHolder {

	public static Rasterizer2 loadedScene;
}
