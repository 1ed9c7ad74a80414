/**
 * The scene detail preference, 0 to 2.
 */
public class SceneDetail {
	public static int level = 1;
}
