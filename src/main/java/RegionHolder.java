/** The map region the scene was last built for; RegionResetHelper.clearRegionData drops it (no code fills it). */
public class RegionHolder {
	public static Object region;
}
