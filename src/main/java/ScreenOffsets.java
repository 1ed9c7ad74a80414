/**
 * Screen position (x, y) of the last projected point, relative to the viewport.
 */
public class ScreenOffsets {
	public static int[] offsets = new int[2];
}
