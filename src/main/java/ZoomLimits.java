/**
 * The largest draw-distance setting (0..3, DrawDistanceTable) the Java heap allows: each step keeps
 * a larger scene in memory.
 */
public class ZoomLimits {
	public static int getMax(int guard, int maxMemoryMb) {
		if (maxMemoryMb < 96)
			return 0;
		if (maxMemoryMb < 128)
			return 1;
		if (maxMemoryMb < 192)
			return 2;
		return 3;
	}
}
