/**
 * Tiles cut off the low z edge of the drawn window when it is clamped at 0.
 */
public class ClipOffset {
	public static int z;
}
