/**
 * The chunk x (8 tiles) the loaded map regions are centred on, the region packet's (MapRegion).
 */
public class RegionCenterX {
	public static int centerX;
}
