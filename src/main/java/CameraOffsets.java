/** The height above the ground of the fixed camera (camera mode 2) that InvertTextureOp.setCameraTarget sets. */
public class CameraOffsets {
	public static int cooldown;
}
