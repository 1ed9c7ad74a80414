/** Free-camera look span, shifted with the region base. */
public class CameraSpan {
	public static int cameraXSpan;
}
