/**
 * The tile x past the drawn window, clamped to the scene width.
 */
public class RegionEnd {
	public static int tileX;
}
