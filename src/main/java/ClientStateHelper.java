/** Index of the local player in the player table, and whether the scene is drawn in full. */
public class ClientStateHelper {
	public static boolean active;
	public static int localPlayerIndex = -1;
	/** When the camera's interpolated move (mode 5) started, against AnimationCache.timeB. */
	public static int timeA;
	public static boolean fullRender;
	/** Bit 8 of the settings status word: the game is paused. */
	public static boolean paused;
	/** The camera of the frame being drawn, as LocAnimator sets it: position and the three angles (0..16383). */
	public static int cameraX;
	public static int cameraY;
	public static int cameraZ;
	public static int cameraYaw;
	public static int cameraPitch;
	public static int cameraRoll;

	/** Loads (and caches) varbit definition id: config group 14, file id. */
	public static BitRange getBitRange(int id, int guard) {
		BitRange range = (BitRange) VarbitStore.cache.get(id, 0);
		if (range != null)
			return range;
		byte[] data = Archives.configArchive.getFile((byte) 110, 14, id);
		range = new BitRange();
		if (data != null)
			range.decode(new Stream(data));
		VarbitStore.cache.put((byte) 13, range, id);
		return range;
	}

	/** Server packet 220: stops the animation and spot animation of every player and NPC. */
	public static void resetClientState(int guard) {
		for (int i = 0; i < ImageCache.images.length; i++) {
			PlayerEntity player = ImageCache.images[i];
			if (player != null) {
				player.idleAnimationId = -1;
				player.spotAnimationId = -1;
			}
		}
		for (int i = 0; i < IntPairNode.entries.length; i++) {
			NpcEntity npc = IntPairNode.entries[i];
			if (npc != null) {
				npc.idleAnimationId = -1;
				npc.spotAnimationId = -1;
			}
		}
	}

	/** Records the camera the scene is drawn with (LocAnimator, after the toolkit camera is set). */
	public static void applyCamera(int yaw, int x, int z, int roll, int pitch, int unused, int y) {
		cameraYaw = yaw;
		cameraX = x;
		cameraZ = z;
		cameraRoll = roll;
		cameraPitch = pitch;
		cameraY = y;
		// The occluder and shadow culling read the eye x and height under these holders (z is CameraPitch.cameraXOffset).
		CameraState.cameraX = x;
		LinkedNodeCache.unusedCounterB = z;
	}

	/** After a finished world-server lookup: the next lookup starts with a fresh retry budget. */
	public static void reset(byte guard) {
		RetryState.retryCount = 0;
		RetryCounter.counter = 0;
	}
}
