/** The scene origin offset the active map is set to (plus 256) while Camera.offsetEnabled is on. */
public class SceneOffset {
	public static int offset;
}
