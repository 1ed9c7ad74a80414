/**
 * The fine x the loaded map regions are centred on.
 */
public class RegionCenterX {
	public static int centerX;
}
