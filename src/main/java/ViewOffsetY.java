/**
 * The y offset of the view, set by SceneCommandQueue.setPosition.
 */
public class ViewOffsetY {
	public static int offsetY;
}
