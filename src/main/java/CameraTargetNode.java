/** Holder: camera interpolation: the x offset (OpacitySettings.cameraExOffset) it starts from. */
public class CameraTargetNode {
	public static int targetExOffset;
}
