/** The pitch the world-view camera is set with (EmptyInputStream.renderScene hands it to the toolkit). */
public class CameraOrigin {
	public static float height;
}
