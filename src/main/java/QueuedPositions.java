/** The packed positions of the queued area sounds: y << 8 | x << 16 | radius, by slot. */
public class QueuedPositions {
	public static int[] objectPositions = new int[50];
}
