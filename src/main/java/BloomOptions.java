/**
 * Bloom level option (default 0, off).
 */
public class BloomOptions {
	public static int bloomLevel;
}
