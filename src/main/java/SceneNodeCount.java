/** Number of scene nodes in use. */
public class SceneNodeCount {

	public static int count;
}
