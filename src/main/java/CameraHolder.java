/** The scene camera. */
public class CameraHolder {
	public static Camera camera;
}
