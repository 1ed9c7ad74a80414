/** Status byte the server sends with the post-processing setting. */
public class ScenePostProcess {

	public static int postStatus;
}
