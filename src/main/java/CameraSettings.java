/**
 * The turn speed of the server-set camera.
 */
public class CameraSettings {
	public static int spareCount;
}
