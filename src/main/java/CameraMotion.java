/** Camera speed passed to Settings2.setCameraOffsets. */
public class CameraMotion {
	public static int cameraSpeed;
}
