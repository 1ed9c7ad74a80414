/**
 * The wall decoration offsets of the frame being drawn.
 */
public class DecorationOffsets {
	public static int[] offsets;
}
