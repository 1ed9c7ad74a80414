/**
 * The indices of the NPCs with an update block in the current packet.
 */
public class NpcUpdateQueue {
	public static int[] indices = new int[2048];
}
