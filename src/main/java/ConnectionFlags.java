/**
 * A holder of scene and client statics: the wall draw-order table for walls on the east and
 * north edges, the occluders that survive the visibility pass, the cursor definition cache, the
 * camera flags, whether the client is connected, and whether the extended object options
 * (opcodes 150 to 154) are shown.
 */
public class ConnectionFlags {
	/**
	 * For a wall on the east (4) and north (2) edges, by the tile's direction from the camera
	 * (WordpackLoader's dirIndex): the edge drawn first. It is StreamUtil.sizes (the east and south
	 * walls) with north and south swapped.
	 */
	public static int[] lookupB = { 2, 0, 0, 2, 0, 0, 0, 4, 4 };
	public static CameraPitch[] visiblePitches = new CameraPitch[500];
	public static BitReverser cursorCache = new BitReverser(64);
	public static HashTable clearCache = new HashTable(16);
	public static int flagState;
	public static boolean connected;
	public static boolean extendedActionsEnabled;
	public static int pendingCount;

	/**
	 * Ages every soft-reference cache: entries unused for more than age sweeps lose their strong
	 * reference, so the collector may take them (the "gc" and "compact" debug commands pass a small age).
	 */
	public static void setFlags(int age) {
		if (FrameHolder.bitReverser != null)
			SharedBuffers.flushCaches(-31261, age);
		AbstractNode.clearLockedCaches(false, age);
		if (MapArea.bitReverser != null)
			MapArea.setCaches(age, 2716);
		KaleidoscopeOperation.clearTileCaches(512, age);
		AwtKeyboard.queueCommand(11, age);
	}
}
