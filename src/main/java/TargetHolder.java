/**
 * The raster target set through SceneCommandQueue.setTarget, and the tile y of the last walk
 * request sent.
 */
public class TargetHolder {
	public static ActiveState activeTarget;
	public static int pendingTarget;
}
