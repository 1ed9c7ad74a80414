/** Step of CameraState.offsetD; its sign flips at the bounds. */
public class ScaleStep {
	public static int stepH = 1;
}
