/** Step of ActorPathing.offsetY (the camera follow drift in y); its sign flips at the bounds. */
public class ZoomStep {
	public static int stepE = 2;
}
