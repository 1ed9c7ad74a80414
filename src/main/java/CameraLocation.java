/** The follow camera's focus x (fine units; CameraState.cameraY is its y), eased toward the local player by SceneLoader.interpolateCamera and passed to Settings2.setCameraOffsets. */
public class CameraLocation {
	public static int cameraX;
	public static int cameraZSpan;
	/** The separator OnDemandArchive puts between a base name and its suffix. */
	public static ClanChatStrings strings = new ClanChatStrings(" - ", " - ", " - ", " - ");

	/** Turns every camera shake channel off and leaves the look-at camera mode. */
	public static void reset(int guard) {
		for (int i = 0; i < 5; i++) {
			CharNormalizer.flags[i] = false;
		}
		if (CacheRegistry.cameraMode == 2) {
			CacheRegistry.cameraMode = 1;
		}
	}

	/**
	 * Packet 219, the camera the server sets. A format of our own: a 28-byte block of seven ints,
	 * then the block's CRC-32 (PacketDispatcher checks it with Stream.hasNextBlock before this is
	 * called, so the block ends 4 bytes before the read position): the camera mode, the focus x and
	 * y (fine units), the focus height offset, the yaw (0 to 16383), the pitch (Drawable.scale; the
	 * camera's distance follows it, LocAnimator.renderScene) and the lowest pitch times 256
	 * (TerrainSource.minHeight, which renderScene keeps the pitch above).
	 */
	public static void readCamera(int start, int guard, Stream stream) {
		int end = stream.offset;
		stream.offset = end - 32;
		CacheRegistry.cameraMode = stream.readInt(0);
		cameraX = stream.readInt(0);
		CameraState.cameraY = stream.readInt(0);
		CameraHeight.baseHeight = stream.readInt(0);
		FlagHolder.cameraYaw = (float) stream.readInt(0);
		Drawable.scale = (float) stream.readInt(0);
		TerrainSource.minHeight = stream.readInt(0);
		stream.offset = end;
	}
}
