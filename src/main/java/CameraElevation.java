/** Camera height (y) in world units, and the eased height of the orbit camera. */
public class CameraElevation {
	public static int y;
	public static int cameraZOffset;
	public static int currentHeight;
}
