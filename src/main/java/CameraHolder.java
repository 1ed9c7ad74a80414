/** The scene camera. */
public class CameraHolder {
	public static int cameraZOffset;
	public static Camera camera;
}
