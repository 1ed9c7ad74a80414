/**
 * The door types of the frame being drawn.
 */
public class DoorData {
	public static int[] doorTypes;
}
