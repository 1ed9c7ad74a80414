/** Scene camera state: the camera position the scene is drawn from, the follow target y, the camera report value and the drift offset. */
public class CameraState {
	public static int sharedCount;
	public static int pitchTarget;
	public static int cameraX;
	public static int cameraY;
	public static int offsetX;
	public static int offsetD;
	public static float floatX;
	public static int pendingCode;
	public static int cameraIndex = -1;
	public static Camera cameraTransform;
	/**
	 * The second scratch shared by the terrains (next to SpanBuffer.buffer); ConfigIndex.configCount counts
	 * the terrains holding it and PaletteTable.clearCache drops it when the last one lets go.
	 */
	public static int[] buffer;

	/**
	 * Per tick (ColorTween.processFrame): the camera angles the client reports (packet 233, the
	 * minimap walk) follow the orbit camera's yaw and pitch; a change marks a report due, which
	 * ColorTween sends at most every 20 ticks.
	 */
	public static void tick(byte guard) {
		float yaw = FlagHolder.cameraYaw;
		float pitch = Drawable.scale;
		if (yaw != floatX || pitch != InputState.floatY) {
			floatX = yaw;
			InputState.floatY = pitch;
			InterfaceState.pending = true;
		}
	}
}
