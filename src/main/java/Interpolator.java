/** Blends between two samples of a noise grid. */
public class Interpolator {
	/** The value at fraction frac (0..gridSize) of the way from a to b. */
	public static int lerp(int gridSize, int frac, int guard, int a, int b) {
		return a + (b - a) * frac / gridSize;
	}
}
