/**
 * The chunk y (8 tiles) the loaded map regions are centred on, the region packet's (MapRegion).
 */
public class RegionCenterY {
	public static int centerY;
}
