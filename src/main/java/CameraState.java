/** Scene camera state: the camera position the scene is drawn from, the follow target y, the camera report value and the drift offset. */
public class CameraState {
	public static int lastOffset = -1;
	public static int sharedCount;
	public static int pitchTarget;
	public static int cameraX;
	public static int cameraY;
	public static int offsetX;
	public static int offsetD;
	public static float floatX;
	public static int pendingCode;
	public static int cameraIndex = -1;
	public static int width;
	public static Camera cameraTransform;
}
