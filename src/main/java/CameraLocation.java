/** Camera follow target x and the camera flags passed to Settings2.setCameraOffsets. */
public class CameraLocation {
	public static int cameraX;
	public static int cameraFlags;
	public static int cameraZSpan;

	/** Turns every camera shake channel off and leaves the look-at camera mode. */
	public static void reset(int guard) {
		for (int i = 0; i < 5; i++) {
			CharNormalizer.flags[i] = false;
		}
		if (CacheRegistry.cameraMode == 2) {
			CacheRegistry.cameraMode = 1;
		}
	}
}
