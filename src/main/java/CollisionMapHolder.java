/**
 * Per-slot mark words of the 32 animation slots, cleared together.
 */
public class CollisionMapHolder {
	public static long[] primaryMarks = new long[32];
}
