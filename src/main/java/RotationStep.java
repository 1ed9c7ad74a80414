/** Step of StringVars.initFlag (the camera yaw drift); its sign flips at the bounds of +-40. */
public class RotationStep {
	public static int stepF = 1;
}
