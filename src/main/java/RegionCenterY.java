/**
 * The fine y the loaded map regions are centred on.
 */
public class RegionCenterY {
	public static int centerY;
}
