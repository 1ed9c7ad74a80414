/** Holder: camera interpolation: the yaw (CameraMode.cameraYaw) it starts from. */
public class SettingNode {
	public static int lastSetValue;
}
