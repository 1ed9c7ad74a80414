/** A shared flag array released with the other shared buffers at shutdown (AreaBounds.clearCaches6; no code fills it). */
public class FlagCache {
	public static int[] flags;
}
