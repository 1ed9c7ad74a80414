/**
 * The first tile x of the drawn window, clamped to the scene.
 */
public class RegionStart {
	public static int tileX;
}
