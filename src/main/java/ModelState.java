/**
 * The transform an interface model is placed with before it is drawn.
 */
public class ModelState {
	public static Camera modelTransform;
}
