/**
 * The wall boundary types of the frame being drawn.
 */
public class WallData {
	public static int[] boundaryTypes;
}
