/** Object spawns waiting for their start tick. */
public class PendingSpawns {
	public static LinkedList spawnQueue = new LinkedList();
}
