/** Holder: camera interpolation: the height offset (CameraElevation.cameraZOffset) it starts from. */
public class CacheHandleDefaults {
	public static int decodeCount;
}
