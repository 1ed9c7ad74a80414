/**
 * Camera input shared by the frame loop: the pitch speed the keys set and the pending yaw step
 * that halves each frame.
 */
public class ModelRequest {
	public static float floatA;
	public static float pitchSpeed;
	public static float progress;
}
