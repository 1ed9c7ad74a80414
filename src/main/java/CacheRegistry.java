/**
 * Client-wide state. plane is the level (0 to 3) the local player stands on. cameraMode is how
 * the camera moves: 1 and 5 ease towards the player, 4 is the free camera, 2 is fixed by the
 * server; it starts at 1, as the reset of the camera shakes leaves it (ActionEntry.resetState).
 */
public class CacheRegistry {
	public static int plane;
	public static int cameraMode = 1;
	/**
	 * The x half of the route finder's flood-fill ring queue (4096 entries, FillQueue.fillQueueY
	 * holds the y half).
	 */
	public static int[] fillQueueX = new int[4096];
	/**
	 * The name shown for members' objects on a free world.
	 */
	public static ClanChatStrings strings = new ClanChatStrings("Members-only item", "Members-only item",
			"Members-only item", "Members-only item");

	/** The component settings by (long) component << 32 | slot: the same table as ListRegistry.tileTable. */
	public static HashTable registry = ListRegistry.tileTable;

	/** Queues new text for component id (packets 35 and 172): MapSetup.setMessageText under this name. */
	public static void setInterfaceText(boolean guard, int id, String text) {
		MapSetup.setMessageText(4, text, id);
	}
}
