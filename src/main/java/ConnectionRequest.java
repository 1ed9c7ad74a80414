/**
 * The pending connection request of the name-list download, the local player's world rank from
 * the friends and clan packets, and the occluder registration of the scene builder.
 */
public class ConnectionRequest {
	public static AsyncResult request;
	public static int localWorldId;

	/**
	 * Adds an occluder of the given type (1 and 2: a wall plane along z or x, 4: a floor) spanning
	 * x1..x2, z1..z2 in scene units and y1 (top) to y2 (bottom) to the active occluders.
	 */
	public static void markRegion(int type, int x1, int x2, int z1, int z2, int y1, int y2) {
		CameraPitch pitch = new CameraPitch();
		pitch.type = type;
		pitch.x1 = x1;
		pitch.x2 = x2;
		pitch.z1 = z1;
		pitch.z2 = z2;
		pitch.y1 = y1;
		pitch.y2 = y2;
		pitch.tileX1 = x1 >> 7;
		pitch.tileX2 = x2 >> 7;
		pitch.tileZ1 = z1 >> 7;
		pitch.tileZ2 = z2 >> 7;
		PitchRegistry.entries[ProgressState.entryCount++] = pitch;
	}
}
