/**
 * The scene command queue that tile drawing feeds, and the list of active projectiles.
 */
public class QueueHolder {
	public static CommandQueue queue;
	public static LinkedList projectiles = new LinkedList();
}
