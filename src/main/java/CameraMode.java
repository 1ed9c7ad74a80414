/** Camera yaw (0 to 16383) used to draw the scene. */
public class CameraMode {
	public static int cameraYaw;
}
