/**
 * The x offset of the view, set by SceneCommandQueue.setPosition.
 */
public class ViewOffsetX {
	public static int offsetX;
}
