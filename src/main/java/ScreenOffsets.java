/**
 * Screen position (x, y) of the last projected point, relative to the viewport: the same array as
 * ScreenProjection.point, which client.drawQuad fills.
 */
public class ScreenOffsets {
	public static int[] offsets = ScreenProjection.point;
}
