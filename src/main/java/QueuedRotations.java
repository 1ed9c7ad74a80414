/** The rotations of the queued area sounds, by slot. */
public class QueuedRotations {
	public static int[] objectRotations = new int[50];
}
