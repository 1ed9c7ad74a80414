/** Width of the game view. */
public class CameraConfig {
	public static int state;
}
