/** The ambient-sound emitters attached to NPCs, refreshed every frame. */
public class NpcList {
	public static LinkedList entries = new LinkedList();
	/** How often the kind-51 menu action ran. */
	public static int pendingCount;
}
