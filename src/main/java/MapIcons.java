/**
 * How many map-function icons the minimap image holds.
 */
public class MapIcons {
	public static int iconCount;
}
