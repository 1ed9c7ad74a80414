/**
 * Scratch for ColourFillOperation.fillCircle: the inner disc's half-width for each row offset.
 */
public class CircleSpans {
	public static int[] offsets = new int[0];
}
