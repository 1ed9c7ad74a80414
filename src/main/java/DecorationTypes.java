/**
 * The wall decoration types of the frame being drawn.
 */
public class DecorationTypes {
	public static int[] types;
}
