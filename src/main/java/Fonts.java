/** The small font of the debug overlay. */
public class Fonts {
	public static SceneObjectArray small;
}
